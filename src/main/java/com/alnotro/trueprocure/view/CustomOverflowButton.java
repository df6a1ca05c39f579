package com.alnotro.trueprocure.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tints the overflow (three dots) icon of the activity's toolbars.
 */
public class CustomOverflowButton {

    /**
     * Every support Toolbar in the activity's view tree gets its overflow icon tinted with color,
     * so the toolbars must already be in the content view.
     */
    public static void setOverflowButtonColor(Activity activity, int color) {
        tintOverflowIcons(activity.getWindow().getDecorView(), color);
    }

    private static void tintOverflowIcons(View view, int color) {
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            Drawable overflowIcon = toolbar.getOverflowIcon();
            if (overflowIcon != null) {
                Drawable tintedIcon = DrawableCompat.wrap(overflowIcon.mutate());
                DrawableCompat.setTint(tintedIcon, color);
                toolbar.setOverflowIcon(tintedIcon);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                tintOverflowIcons(viewGroup.getChildAt(i), color);
            }
        }
    }
}
