/*
 * Hosts the credential screens. It forces the font scale, registers itself with the application
 * object, locks portrait on API level 23 and below, and then puts one fragment into the holder
 * based on two stored flags. With the authenticate flag set, the login fragment is shown. With
 * neither flag set, the authentication fragment is shown.
 */
package com.alnotro.trueprocure.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.fragment.AuthenticationFragment;
import com.alnotro.trueprocure.fragment.LoginFragment;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

/**
 * This activity handle user authenticate screen
 * And also work for login screen.
 */
public class UserCredentialActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        retainFontSize();

        AppController appController = (AppController) getApplication();
        appController.setkCurrentActivity(this);

        if (Build.VERSION.SDK_INT <= 23) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_user_credential);

        SharedPreferenceController preferenceController =
                SharedPreferenceController.getInstance(getApplicationContext());

        // The branches do not cover every case. If the authenticate flag is false but the
        // logged-in flag is true, neither branch runs and the holder is left without a fragment.
        if (preferenceController.getBoolean("IS_SCM_AUTHENTICATE")) {
            LoginFragment loginFragment = new LoginFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.userCredentialViewHolder, loginFragment).commit();

        } else if (!preferenceController.getBoolean("IS_SCM_AUTHENTICATE")
                && !preferenceController.getBoolean("IS_SCM_LOGGEDIN")) {
            AuthenticationFragment authenticationFragment = new AuthenticationFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.userCredentialViewHolder, authenticationFragment).commit();
        }
    }

    /**
     * Back is handled by the default handling, then the task is moved to the background, then the
     * activity is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        moveTaskToBack(true);
        finish();
    }
}
