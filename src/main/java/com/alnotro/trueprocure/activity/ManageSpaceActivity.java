/*
 * Shows a single button that resets stored login and configuration preferences. It then closes the
 * activity registered as current in AppController, and finally closes itself.
 */
package com.alnotro.trueprocure.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

public class ManageSpaceActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managespace);
        Button resetPreferenceButton = findViewById(R.id.resetPreferenceButton);
        if (resetPreferenceButton!=null){
            resetPreferenceButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.resetPreferenceButton){
            // Sets the authentication, login and configured flags and several module switches to
            // false, and writes null for scm_start_day.
            SharedPreferenceController pref = SharedPreferenceController.getInstance(this);
            pref.addOrUpdateBoolean("IS_SCM_AUTHENTICATE",false);
            pref.addOrUpdateBoolean("IS_SCM_LOGGEDIN",false);
            pref.addOrUpdateBoolean("IS_SCM_BRANCHDETAILCONFIGURED",false);
            pref.addOrUpdateBoolean("scm_module",false);
            pref.addOrUpdateBoolean("scm_contract_remarks",false);
            pref.addOrUpdateString("scm_start_day",null);
            pref.addOrUpdateBoolean("scm_create_customer",false);
            pref.addOrUpdateBoolean("scm_assign_customer",false);
            Toast.makeText(this,"Successfully reset credential data",Toast.LENGTH_SHORT).show();
            // The registered activity is closed first, then this one.
            finishBackgroundActivity();
            finish();
        }
    }

    /**
     * Closes the activity last registered through setkCurrentActivity, such as
     * ConfigurationActivity. On API 21 and above it also removes its task; below that it uses
     * finishAffinity. Nothing happens when no activity is registered.
     */
    private void finishBackgroundActivity() {
        AppController mApp = (AppController) getApplication();
        if (mApp.getkCurrentActivity() != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mApp.getkCurrentActivity().finishAndRemoveTask();
            else
                mApp.getkCurrentActivity().finishAffinity();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
