/*
 * Declares the bound views and the Notification variable for the row_notification layout, plus
 * static factories that inflate or attach that layout. The overloads without a component fall back
 * to DataBindingUtil's default component and then take the same path as the ones that receive it.
 * setData is abstract, so the concrete subclass decides how a new Notification reaches the views.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.Notification;

public abstract class RowNotificationBinding extends ViewDataBinding {
    @NonNull
    public final TextView notificationOrderCountTextView;
    @NonNull
    public final ImageView notificationStatusImageView;
    /**
     * Null until setData stores a value; getData returns whatever was stored last.
     */
    @Bindable
    protected Notification mData;

    /**
     * The subclass passes views it has already found in the inflated layout, and each is kept in a
     * public final field for direct access by callers.
     */
    protected RowNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView notificationOrderCountTextView
        , ImageView notificationStatusImageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notificationOrderCountTextView = notificationOrderCountTextView;
        this.notificationStatusImageView = notificationStatusImageView;
    }
    public abstract void setData(@Nullable Notification Data);
    @Nullable
    public Notification getData() {
        return mData;
    }
    @NonNull
    public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads produce the same kind of
        // binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil creates the binding class registered for
        // R.layout.row_notification.
        return (RowNotificationBinding)DataBindingUtil.<RowNotificationBinding>inflate(inflater, R.layout.row_notification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false means the returned root is attached nowhere and gets no layout
        // params from a parent.
        return (RowNotificationBinding)DataBindingUtil.<RowNotificationBinding>inflate(inflater, R.layout.row_notification, null, false, bindingComponent);
    }
    public static RowNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from row_notification, and the cast assumes the view
        // really came from that layout.
        return (RowNotificationBinding)bind(bindingComponent, view, R.layout.row_notification);
    }
}
