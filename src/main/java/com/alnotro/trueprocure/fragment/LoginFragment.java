/*
 * Handles sign-in. It checks the email and password fields and then POSTs them, with the stored
 * device id, to the login endpoint under the stored base URL. An "ok" reply whose user id differs
 * from a stored non-zero id first asks for confirmation and truncates all local data. Only then
 * are session values written to SharedPreferenceController. Writing the session marks the user
 * logged in, records the customer-assignment capability, starts ConfigurationActivity and finishes
 * the host activity. Failures show a field error or a toast and leave the user on this screen.
 */
package com.alnotro.trueprocure.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.ConfigurationActivity;
import com.alnotro.trueprocure.activity.UserCredentialActivity;
import com.alnotro.trueprocure.apirequestcontroller.VolleyErrorHelper;
import com.alnotro.trueprocure.apirequestcontroller.VolleyRequestController;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.TrancateAllDataAsynctask;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.LoginModel;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends Fragment {
    private final String TAG = this.getClass().getSimpleName();
    private EditText userNameEditText, userPasswordEditText;
    private TextInputLayout userNameInputLayout, userPasswordInputLayout;
    private AppController mAppController;
    private SharedPreferenceController mPreference;
    private UserCredentialActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a UserCredentialActivity, otherwise this cast throws
        // ClassCastException.
        this.mActivity = (UserCredentialActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        mAppController = (AppController) this.mActivity.getApplication();
        mPreference = SharedPreferenceController.getInstance(this.mActivity);
        userNameEditText = rootView.findViewById(R.id.userNameEditText);
        userPasswordEditText = rootView.findViewById(R.id.userPasswordEditText);
        userNameInputLayout = rootView.findViewById(R.id.userNameInputLayout);
        userPasswordInputLayout = rootView.findViewById(R.id.userPasswordInputLayout);
        Button loginButton = rootView.findViewById(R.id.userLoginButton);
        userPasswordInputLayout.setErrorEnabled(true);
        userPasswordInputLayout.setErrorEnabled(true);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Focus is cleared before validation because the validators read each field's
                // focus state to choose its underline colour.
                if ((userNameInputLayout.getEditText() != null) && (userPasswordInputLayout.getEditText() != null)) {
                    userNameInputLayout.getEditText().clearFocus();
                    userPasswordInputLayout.getEditText().clearFocus();
                }
                // Error display is turned back on because a passing validation turns it off with
                // setErrorEnabled(false).
                userNameInputLayout.setErrorEnabled(true);
                userPasswordInputLayout.setErrorEnabled(true);
                // The soft keyboard is hidden and the request is sent only when both fields pass.
                if (checkValidation()) {
                    mActivity.hideSoftKeyboard();
                    LoginRequest();
                }
            }
        });
        return rootView;
    }


    private void LoginRequest() {
        // The stored base URL is concatenated directly, so it must end with "/". Otherwise the
        // path runs into the last segment of the base.
        String mURL = mPreference.getString("scm_url") + "api/v2/users/login";
        final String deviceId = mPreference.getString("scm_device_id");
        // Field values are read into finals here, so getParams sends the text as it was at click
        // time.
        final String username = userNameEditText.getText().toString();
        final String password = userPasswordEditText.getText().toString();
        Log.i(this.TAG, "LoginRequest URL: " + mURL);
        Log.i(this.TAG, "device id................." + deviceId);
        if (!this.mActivity.isFinishing())
            this.mActivity.showProgressDialog();

        VolleyRequestController<LoginModel> request = new VolleyRequestController<>(Request.Method.POST, mURL, LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel response) {
                Log.i(TAG, "Loginrequest success onResponse: " + response);
                mActivity.hideProgressDialog();
                try {
                    // This comparison is case-sensitive. A null status or null data throws inside
                    // the try, which is logged to Crashlytics and shown as a toast.
                    if (response.getStatus().equals("ok")) {
                        Log.i(TAG, "success response" + response);
                        // if & only user id not null & is diff to the service response's user id,make user go for switching decision
                        if (mPreference.getInt("scm_user_id") != 0
                                && mPreference.getInt("scm_user_id") != response.getData().getId()) {
                            openLoginAlertDialog(response);
                        } else
                            switchtoDesiredView(response);

                    } else {
                        // A non-ok status is shown as an error on the user name field, not as a
                        // toast.
                        userNameInputLayout.setError(getString(R.string.err_msg_login));
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    Toast.makeText(mActivity, "oops!something went wrong!please try after sometime.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mActivity.hideProgressDialog();
                // VolleyErrorHelper turns the error into the message shown to the user.
                String errorMessage = VolleyErrorHelper.getMessage(error);
                Log.e(TAG, "loginrequest onErrorResponse: " + error);
                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these pairs as a form-encoded POST body. "resources"="capabilities"
                // asks for the capabilities block that switchtoDesiredView reads.
                final Map<String, String> params = new HashMap<>();
                params.put("email_id", username);
                params.put("password", password);
                params.put("device_id", deviceId);
                params.put("resources", "capabilities");
                return params;
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE lets the queue serve this request ahead of lower-priority ones.
                return Priority.IMMEDIATE;
            }
        };

        // Responses are kept out of Volley's cache. The retry policy below uses Volley's default
        // initial timeout, at most 1 retry and a backoff multiplier of 1.0, so a retryable failure
        // can send the POST twice.
        request
                .setShouldCache(false);

        //setting retry policy for login request
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
        // Queued through the application object under the tag "login_request".
        mAppController
                .addToRequestQueue(request, "login_request");

    }

    //Login alert dialog, shown when a different user logs in
    private void openLoginAlertDialog(final LoginModel loginServerResponse) {
        android.support.v7.app.AlertDialog.Builder simpleAlert = new android.support.v7.app.AlertDialog.Builder(mActivity, R.style.AppCompatAlertDialogStyle);
        String alertMessage = "You are suppose to attempt login with different login id hence you might lose old data!Do you want to continue?";
        String oldLoginId = "";
        // The stored id plus a period is put in front of the warning. With no stored id, only the
        // warning is shown.
        if (mPreference.getString("SCM_USERID") != null && !mPreference.getString("SCM_USERID").isEmpty())
            oldLoginId = mPreference.getString("SCM_USERID") + ".";

        // condition for old login id
        if (!oldLoginId.isEmpty())
            alertMessage = "Your previous login made with " + oldLoginId + alertMessage;

        simpleAlert.setTitle("LOGIN ALERT")
                .setMessage(alertMessage)
                .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                    // PROCEED erases local data before any new session value is written. ABORT
                    // only closes the dialog, so the stored session keeps its earlier values.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //truncate all data
                        eraseAllData(loginServerResponse);
                    }
                })
                .setNegativeButton("ABORT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Truncation runs asynchronously with the application context. The new user's session is
     * stored only after it reports success, and on error the user stays on this screen.
     */
    private void eraseAllData(final LoginModel loginServerResponse) {
        if (!this.mActivity.isFinishing())
            this.mActivity.showProgressDialog();
        //truncate all data
        TrancateAllDataAsynctask task = new TrancateAllDataAsynctask(this.mActivity.getApplicationContext(), new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String result) {
                mActivity.hideProgressDialog();
                //switch to desired view
                switchtoDesiredView(loginServerResponse);
            }

            @Override
            public void onError(int errorCode, String message) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity, "oops!something went wrong!please try after sometime.", Toast.LENGTH_SHORT).show();
            }
        });

        task.execute();
    }

    // code to switch to desired view
    private void switchtoDesiredView(LoginModel response) {
        // Session values are written before the activity switch so the next screen can read them.
        mPreference.addOrUpdateInt("scm_unit_id", response.getData().getUnit_id());
        mPreference.addOrUpdateString("scm_unit_name", response.getData().getUnit_name());
        mPreference.addOrUpdateInt("scm_user_id", response.getData().getId());
        mPreference.addOrUpdateString("scm_auth_token", response.getData().getAuth_token());
        mPreference.addOrUpdateString("scm_user_role", response.getData().getUser_role());
        mPreference.addOrUpdateString("scm_push_server_ip", response.getData().getPush_server_ip());
        String userName = "";
        // Each name part is capitalised on its first letter and lower-cased after it. For example,
        // "fIRST" and "LAST" give "First Last", and a first name alone gives "First " with a
        // trailing space.
        if (response.getData().getFirstname() != null && !response.getData().getFirstname().isEmpty())
            userName = response.getData().getFirstname().substring(0, 1).toUpperCase() + response.getData().getFirstname().substring(1).toLowerCase()
                    + " ";

        if (response.getData().getLastname() != null && !response.getData().getLastname().isEmpty())
            userName = userName +
                    response.getData().getLastname().substring(0, 1).toUpperCase() + response.getData().getLastname().substring(1).toLowerCase();


        mPreference.addOrUpdateString("scm_user_name", userName);
        mPreference.addOrUpdateBoolean("IS_SCM_LOGGEDIN", true);

        String val = response.getData().getEmail();
        // The email saved here is the previous id that openLoginAlertDialog shows on a later
        // login.
        mPreference.addOrUpdateString("SCM_USERID", val);

        // Customer assignment defaults to true. It becomes false only when a non-empty customer
        // capability string contains "cannot :create".
        if (response.getData().getCapabilities() != null) {
            if ((response.getData().getCapabilities().getCustomer() != null) && !response.getData().getCapabilities().getCustomer().isEmpty())
                if (!response.getData().getCapabilities().getCustomer().contains("cannot :create")) {
                    mPreference.addOrUpdateBoolean("scm_assign_customer", true);
                } else
                    mPreference.addOrUpdateBoolean("scm_assign_customer", false);
            else
                mPreference.addOrUpdateBoolean("scm_assign_customer", true);
        } else
            mPreference.addOrUpdateBoolean("scm_assign_customer", true);

        Intent intent = new Intent(this.mActivity, ConfigurationActivity.class);
        startActivity(intent);
        this.mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // The host finishes so Back does not return to the login screen.
        this.mActivity.finish();
    }

    /**
     * Validating form
     */
    private boolean checkValidation() {
        // Both validators run before the results are combined so each field shows its own error at
        // once. When both fail, focus ends on the password field because it is checked last.
        boolean isValidateUserId = validateUserId();
        boolean isValidatePassword = validatePassword();
        if (!isValidatePassword) {
            return false;
        }
        return isValidateUserId;
    }

    /**
     * Validating emailid format
     */
    private boolean validateUserId() {
        String val = userNameEditText.getText().toString().trim();
// check mail id entered
        if (userNameEditText.getText() == null || userNameEditText.getText().toString().trim().isEmpty()) {
            userNameInputLayout.setError(getString(R.string.err_requiredmsg_email));
            requestFocus(userNameEditText);
            return false;
        } else if (!isValidEmail(val)) {
            userNameInputLayout.setError(getString(R.string.err_msg_email));
            requestFocus(userNameEditText);
            return false;
        } else {
            // On success the error is cleared and its space removed, and the underline is tinted
            // primary if focused and asbestos otherwise.
            userNameInputLayout.setError(null);
            userNameInputLayout.setErrorEnabled(false);

            if (userNameInputLayout.getEditText() != null) {
                // highlight
                if (userNameInputLayout.getEditText().isFocused()) {
                    userNameInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                } else {
                    // normal state
                    userNameInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.asbestos), PorterDuff.Mode.SRC_IN);
                }
            }

        }
        return true;
    }

    /**
     * Validating password
     */
    private boolean validatePassword() {
        // check password entered
        if (userPasswordEditText.getText() == null || userPasswordEditText.getText().toString().trim().isEmpty()) {
            userPasswordInputLayout.setError(getString(R.string.err_requiredmsg_password));
            requestFocus(userPasswordEditText);
            return false;
        } else {
            userPasswordInputLayout.setError(null);
            userPasswordInputLayout.setErrorEnabled(false);
            if (userPasswordInputLayout.getEditText() != null) {
                // highlight
                if (userPasswordInputLayout.getEditText().isFocused()) {
                    userPasswordInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                } else {
                    // normal state
                    userPasswordInputLayout.getEditText().getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.asbestos), PorterDuff.Mode.SRC_IN);
                }
            }
        }
        return true;
    }

    /**
     * Email validation
     */
    private static boolean isValidEmail(String email) {
        // Uses the platform's EMAIL_ADDRESS pattern. The whole trimmed string must match, not just
        // part of it.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void requestFocus(View view) {
        // The soft keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
