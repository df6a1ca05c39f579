package com.alnotro.trueprocure.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.apirequestcontroller.VolleyErrorHelper;
import com.alnotro.trueprocure.apirequestcontroller.VolleyRequestController;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.constant.ApiConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.LoginModel;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the login id and password before manual sync opens. No password is kept on the
 * device, so the credentials are checked by the login api: sync is permitted only when the
 * server accepts them and they belong to the user logged in here. The listener hears one answer
 * per dialog: onResponseReceive(permitted), onError(1, ...) when the user cancels, or
 * onError(3, message) when the request fails.
 */
public class LoginDialog {

    private final String TAG = LoginDialog.class.getSimpleName();
    private DashboardActivity mActivity;
    private ResponseListener<Boolean> listener;
    private SharedPreferenceController mPreference;
    private AppController mAppController;
    private EditText userNameEditText, userPasswordEditText;
    private TextInputLayout userNameInputLayout, userPasswordInputLayout;

    public LoginDialog(DashboardActivity activity, ResponseListener<Boolean> responseListener) {
        this.mActivity = activity;
        this.listener = responseListener;
        mPreference = SharedPreferenceController.getInstance(activity);
        mAppController = (AppController) activity.getApplication();
    }

    /**
     * login dialog for sync permission
     */
    @SuppressLint("InflateParams")
    public void showLogindialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View dialogView = inflater.inflate(R.layout.dialog_login, null);
            userNameInputLayout = (TextInputLayout) dialogView.findViewById(R.id.userNameInputLayout);
            userNameEditText = (EditText) dialogView.findViewById(R.id.userNameEditText);
            userPasswordInputLayout = (TextInputLayout) dialogView.findViewById(R.id.userPasswordInputLayout);
            userPasswordEditText = (EditText) dialogView.findViewById(R.id.userPasswordEditText);
            builder.setView(dialogView);
            builder.setTitle("Sync Permission");
            // Null handlers here. The real listeners are attached after show() so the dialog does
            // not close on its own when input is invalid.
            builder.setPositiveButton("LOGIN", null);
            builder.setNegativeButton("CANCEL", null);
            final AlertDialog dialog = builder.create();
            if (mActivity.isFinishing()) {
                return;
            }
            dialog.show();
            // Only the buttons close the dialog, so the listener is always answered.
            dialog.setCancelable(false);
            // getButton returns null until the dialog has been shown, so these calls must stay
            // after show().
            final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(mActivity, R.color.asbestos));

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both validators run so both errors show at once.
                    boolean isValidUserId = validateUserId();
                    boolean isValidPassword = validatePassword();
                    if (isValidUserId && isValidPassword) {
                        // Disabled to block a second request while this one runs.
                        positiveButton.setEnabled(false);
                        verifyCredential(userNameEditText.getText().toString().trim(),
                                userPasswordEditText.getText().toString(), dialog);
                    }
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Error code 1 tells the caller the user cancelled, not that a request failed.
                    listener.onError(1, "cancel login");
                }
            });
        }
    }

    private boolean validateUserId() {
        String userId = userNameEditText.getText() == null ? "" : userNameEditText.getText().toString().trim();
        if (userId.isEmpty()) {
            userNameInputLayout.setError(mActivity.getString(R.string.err_requiredmsg_email));
            return false;
        } else if (!isValidEmail(userId)) {
            userNameInputLayout.setError(mActivity.getString(R.string.err_msg_email));
            return false;
        }
        userNameInputLayout.setError(null);
        return true;
    }

    private boolean validatePassword() {
        if (userPasswordEditText.getText() == null || userPasswordEditText.getText().toString().trim().isEmpty()) {
            userPasswordInputLayout.setError(mActivity.getString(R.string.err_requiredmsg_password));
            return false;
        }
        userPasswordInputLayout.setError(null);
        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Posts the credentials to the login api as the login screen does. Permitted means status
     * "ok" and the returned user id equal to the stored scm_user_id; the token the server issues
     * then replaces the stored one, as the login screen would store it.
     */
    private void verifyCredential(final String username, final String password, final AlertDialog dialog) {
        // scm_url is joined directly to the path, so it must end with a slash.
        String mURL = mPreference.getString("scm_url") + ApiConstant.USER_AUTHLOGIN_API;
        final String deviceId = mPreference.getString("scm_device_id");
        if (!mActivity.isFinishing()) {
            mActivity.showProgressDialog();
        }

        VolleyRequestController<LoginModel> request = new VolleyRequestController<>(Request.Method.POST, mURL, LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel response) {
                Log.i(TAG, "verifyCredential onResponse: " + response);
                mActivity.hideProgressDialog();
                dialog.dismiss();
                boolean isPermitted = false;
                try {
                    if (response.getStatus().equals("ok")
                            && mPreference.getInt("scm_user_id") == response.getData().getId()) {
                        mPreference.addOrUpdateString("scm_auth_token", response.getData().getAuth_token());
                        isPermitted = true;
                    }
                } catch (Exception e) {
                    // A null status or data counts as not permitted.
                    Crashlytics.logException(e);
                    Log.e(TAG, "verifyCredential exception: ", e);
                }
                listener.onResponseReceive(isPermitted);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mActivity.hideProgressDialog();
                dialog.dismiss();
                String errorMessage = VolleyErrorHelper.getMessage(error);
                Log.e(TAG, "verifyCredential onErrorResponse: " + errorMessage);
                listener.onError(3, errorMessage);
            }
        }) {

            // Sent as the POST form body, the same fields the login screen sends.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email_id", username);
                params.put("password", password);
                params.put("device_id", deviceId);
                params.put("resources", "capabilities");
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mAppController.addToRequestQueue(request, "sync_permission_request");
    }
}
