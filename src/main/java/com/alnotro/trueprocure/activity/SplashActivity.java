/*
 * Launch screen that fixes the font scale, goes full screen with custom typefaces, and asks a
 * background task whether the installed version must be updated. If the answer requires an update
 * and the activity is still alive, it shows a non-cancelable dialog that opens the store listing
 * and closes the activity. Every other outcome, including errors, a null response and a failed
 * package lookup, goes to StartAnimations. After three seconds, StartAnimations picks the next
 * screen from two stored flags and forwards the launch extras to it. onPause dismisses any dialog
 * and finishes the activity, so leaving this screen always ends it.
 */
package com.alnotro.trueprocure.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.asynctask.AppForceUpdateAsync;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AppUpdateModel;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

/**
 * First activity that displays when application launch
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Preference store read by the delayed routing step; it is assigned in onCreate before
     * checkUpdate runs, so the runnable always finds it set.
     */
    private SharedPreferenceController mPreference;

    /**
     * Kept as a field so that both onPause and the update button's click handler can dismiss the
     * same dialog instance.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the splash layout is inflated with the forced 0.85 font
        // scale already applied.
        retainFontSize();

        final Bundle intentData = getIntent().getExtras();
        Log.i("SplashActivity", "onCreate intent data: " + intentData);

        // The parcel is read here only for logging; the whole extras bundle, not this object, is
        // what gets forwarded to the next screen.
        VisitHistoryData notificationMessage = null;
        if (intentData != null && intentData.containsKey("NotificationMessage")) {
            notificationMessage = intentData.getParcelable("NotificationMessage");
        }
        Log.i("SplashActivity", "onCreate parcel data: " + notificationMessage);

        // Window features must be requested before content is set, so this has to stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Portrait is locked only on API level 23 and below; newer levels are left unlocked by
        // this code.
        if (Build.VERSION.SDK_INT <= 23) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_splash);
        mPreference = SharedPreferenceController.getInstance(getApplicationContext());

        TextView splashAppName = (TextView) findViewById(R.id.splashAppName);
        TextView splashSubHeading = (TextView) findViewById(R.id.splashSubHeading);
        Typeface splashTypeFace = Typeface
                .createFromAsset(getAssets(), "fonts/estherilla.otf");
        Typeface splashHeadingTypeFace = Typeface
                .createFromAsset(getAssets(), "fonts/EuphemiaUCASRegular.ttf");
        splashAppName.setTypeface(splashTypeFace);
        splashSubHeading.setTypeface(splashHeadingTypeFace);

        // check app update
        checkUpdate(intentData);
    }

    /**
     * check whether the installed app version has to be updated.
     */
    private void checkUpdate(final Bundle intentData) {
        // Stays empty only if the lookup below fails, and in that case the method returns before
        // the update check uses it.
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup of this app's own package skips the update check entirely and goes
            // straight to routing.
            StartAnimations(intentData);
            return;
        }

        // check force update
        new AppForceUpdateAsync(version, this, new ResponseListener<AppUpdateModel>() {
            @Override
            public void onResponseReceive(AppUpdateModel data) {
                if (data != null) {
                    if (data.isUpdateStatus()) {
                        // The response arrives after an asynchronous call, and onPause may already
                        // have finished the activity, so routing replaces the dialog in that case.
                        if (!SplashActivity.this.isFinishing()) {
                            showForceUpdateDialog(data.getLatestVersion());
                        } else {
                            StartAnimations(intentData);
                        }
                    } else {
                        StartAnimations(intentData);
                    }
                } else {
                    StartAnimations(intentData);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                StartAnimations(intentData);
            }
        }).execute();
    }

    /**
     * Builds the message as updatedMessage, a space, the version, a space and updatedMessage1. The
     * dialog cannot be cancelled, so the only way out is the update button or leaving the screen.
     */
    private void showForceUpdateDialog(String latestVersion) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.CustomDialog));
        builder.setTitle(getString(R.string.updateTitle));
        String dialogMessage = getString(R.string.updatedMessage) + " " + latestVersion + " "
                + getString(R.string.updatedMessage1);
        builder.setMessage(dialogMessage);
        builder.setCancelable(false);
        // A null listener is given here and the real one is attached to the button after show(),
        // which replaces the builder's default click handling on that button.
        builder.setPositiveButton(R.string.updateString, null);

        dialog = builder.create();
        // A second finishing check right before show() avoids opening a dialog window for an
        // activity that is already going away.
        if (SplashActivity.this.isFinishing()) {
            return;
        }
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Opens the store page for this package through the market: scheme, then
                        // closes the dialog and the activity so the user cannot continue past the
                        // prompt.
                        startActivity(new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + getPackageName())));
                        dialog.dismiss();
                        finish();
                    }
                });

    }

    /**
     * Waits 3000 ms, then opens exactly one next screen with a slide transition and finishes this
     * activity.
     */
    private void StartAnimations(final Bundle intentData) {
        // A missing bundle is replaced with an empty one so that putExtras always receives a
        // bundle.
        final Bundle extras = intentData != null ? intentData : new Bundle();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The checks run in priority order. For example, a configured branch opens the
                // dashboard even if the logged-in flag is false. With only the logged-in flag
                // true, the configuration screen opens, and with neither flag set, the credential
                // screen opens.
                if (mPreference.getBoolean("IS_SCM_BRANCHDETAILCONFIGURED")) {
                    startActivity(new Intent(SplashActivity.this, DashboardActivity.class)
                            .putExtras(extras));
                    overridePendingTransition(
                            R.anim.slide_right_in, R.anim.slide_left_out);
                    finish();
                } else if (mPreference.getBoolean("IS_SCM_LOGGEDIN")) {
                    startActivity(new Intent(SplashActivity.this, ConfigurationActivity.class)
                            .putExtras(extras));
                    overridePendingTransition(
                            R.anim.slide_right_in, R.anim.slide_left_out);
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, UserCredentialActivity.class)
                            .putExtras(extras));
                    overridePendingTransition(
                            R.anim.slide_right_in, R.anim.slide_left_out);
                    finish();
                }
            }
        }, 3000);
    }

    /**
     * Finishing here means any pause, such as a call or the home button, ends the splash. The
     * dialog is dismissed first so its window does not outlive the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * After the default back handling, the whole task is also sent to the background.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        moveTaskToBack(true);
    }

    /**
     * Prevent view scaling even if font-size changed from settings.
     */
    private void retainFontSize() {
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = 0.85f;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }
}
