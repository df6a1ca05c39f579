package com.alnotro.trueprocure.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.apirequestcontroller.VolleyErrorHelper;
import com.alnotro.trueprocure.apirequestcontroller.VolleyRequestController;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.SubmitNegotiationAsynctask;
import com.alnotro.trueprocure.asynctask.TrancateUnsyncData;
import com.alnotro.trueprocure.constant.ApiConstant;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.LoginModel;
import com.alnotro.trueprocure.model.UnsyncedData;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Common base of the app's activities: the blocking progress dialog, keyboard and fragment
 * helpers, runtime permissions, logout and the date and distance helpers the fragments use
 * through their activity.
 */
public class BaseActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    /**
     * One dialog per activity, made on first use and reused by every later show.
     */
    private Dialog mProgressDialog;

    /**
     * Shows the non-cancelable spinner. Calling it while it already shows does nothing.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ProgressWheel progressWheel = new ProgressWheel(this);
            progressWheel.setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            progressWheel.spin();
            mProgressDialog.setContentView(progressWheel);
            if (mProgressDialog.getWindow() != null) {
                // Only the wheel is drawn, without the dialog frame.
                mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mProgressDialog.setCancelable(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Safe to call when nothing shows, and from any thread: ManualSyncFragment calls it from its
     * Timer thread, so the dismiss is posted to the UI thread.
     */
    public void hideProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            });
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Prevent view scaling even if font-size changed from settings.
     */
    protected void retainFontSize() {
        Configuration configuration = getResources().getConfiguration();
        // The system font-size setting is overridden with a fixed 0.85.
        configuration.fontScale = 0.85f;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Hides the keyboard from whichever view has focus. Nothing happens when no view has focus.
     */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Replaces whatever the container holds with fragment under tag. With addToBackStack the
     * replaced screen comes back on Back. allowStateLoss commits even after the activity saved its
     * state, as happens when a switch follows an asynchronous answer.
     */
    public void switchFragments(Fragment fragment, int containerId, boolean addToBackStack, boolean allowStateLoss, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * permissionType is an ordinal of ApplicationConstant.PERMISSION. Returns true when the
     * permission is already granted; otherwise requests it with code ordinal + 14 (14 location,
     * 15 camera, 16 storage) and returns false.
     */
    public boolean checkUsesPermission(Activity activity, int permissionType) {
        String permission;
        if (permissionType == ApplicationConstant.PERMISSION.LOCATIONPERMISSTION.ordinal()) {
            permission = Manifest.permission.ACCESS_FINE_LOCATION;
        } else if (permissionType == ApplicationConstant.PERMISSION.CAMERAPERMISSION.ordinal()) {
            permission = Manifest.permission.CAMERA;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, permissionType + 14);
        return false;
    }

    /**
     * Logs the user out. With unsyncedData the unsynced rows are deleted first and the logout
     * follows. The server is told through the logout api; whatever it answers, the login flags
     * are cleared (the authentication stays), and the login screen replaces this activity. A
     * session the server already expired therefore still ends on the login screen.
     */
    public void logOutRequest(final Activity activity, final SharedPreferenceController mPreference,
                              final AppController mAppController, UnsyncedData unsyncedData) {
        if (!activity.isFinishing()) {
            showProgressDialog();
        }
        if (unsyncedData != null) {
            trancateUnsyncData(true, mPreference, mAppController, unsyncedData, new ResponseListener<String>() {
                @Override
                public void onResponseReceive(String status) {
                    // The logout itself continues from trancateUnsyncData.
                }

                @Override
                public void onError(int errorCode, String message) {
                    hideProgressDialog();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        String deviceId = mPreference.getString("scm_device_id");
        String userEmail = mPreference.getString("SCM_USERID");
        final String authToken = mPreference.getString("scm_auth_token");

        // scm_url is joined directly to the path, so it must end with a slash.
        Uri.Builder uriBuilder = Uri.parse(mPreference.getString("scm_url") + ApiConstant.USER_LOGOUT_API).buildUpon();
        uriBuilder.appendQueryParameter("device_id", deviceId);
        uriBuilder.appendQueryParameter("email", userEmail);
        String requestUrl = uriBuilder.build().toString();
        Log.i(TAG, "logOutRequest url: " + requestUrl);

        VolleyRequestController<LoginModel> request = new VolleyRequestController<>(Request.Method.POST, requestUrl, LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel response) {
                Log.i(TAG, "logOutRequest onResponse: " + response);
                hideProgressDialog();
                switchToLogin(activity, mPreference);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "logOutRequest onErrorResponse: " + VolleyErrorHelper.getMessage(error));
                hideProgressDialog();
                switchToLogin(activity, mPreference);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The stored token is sent unchanged as the Authorization value.
                headers.put("Authorization", authToken);
                return headers;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
        mAppController.addToRequestQueue(request, "logout_request");
    }

    /**
     * Clears the login and branch configuration flags and opens the login screen. The
     * authentication flag stays, so UserCredentialActivity shows the login form directly.
     */
    private void switchToLogin(Activity activity, SharedPreferenceController mPreference) {
        mPreference.addOrUpdateBoolean("IS_SCM_LOGGEDIN", false);
        mPreference.addOrUpdateBoolean("IS_SCM_BRANCHDETAILCONFIGURED", false);
        activity.startActivity(new Intent(activity, UserCredentialActivity.class));
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        activity.finish();
    }

    /**
     * Deletes the rows held in unsyncedData through TrancateUnsyncData and passes its answer to
     * listener. With isLogout the logout request (mPreference and mAppController are its
     * arguments) follows a successful delete.
     */
    public void trancateUnsyncData(final boolean isLogout, final SharedPreferenceController mPreference,
                                   final AppController mAppController, UnsyncedData unsyncedData,
                                   final ResponseListener<String> listener) {
        new TrancateUnsyncData(getApplicationContext(), unsyncedData, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String status) {
                if (isLogout) {
                    logOutRequest(BaseActivity.this, mPreference, mAppController, null);
                }
                listener.onResponseReceive(status);
            }

            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }
        }).execute();
    }

    /**
     * Today's weekday name in the default locale, for example "Monday", as the vendor's
     * allocated day is stored.
     */
    @SuppressLint("SimpleDateFormat")
    public String getCurrentDay() {
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
        return dayFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Straight-line distance in km, kept to three fraction digits, as SubmitNegotiationAsynctask
     * works out the delivery distance.
     */
    public double distance(double lat1, double lon1, double lat2, double lon2) {
        return SubmitNegotiationAsynctask.distance(lat1, lon1, lat2, lon2);
    }

    /**
     * Enables or disables every view inside viewGroup, nested groups included. The group itself
     * is left as it is.
     */
    public void disableEnableControls(boolean enable, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    /**
     * Parses dateString with pattern; null when it does not parse.
     */
    @SuppressLint("SimpleDateFormat")
    public Date getDate(String pattern, String dateString) {
        try {
            return new SimpleDateFormat(pattern).parse(dateString);
        } catch (ParseException e) {
            Log.e(TAG, "getDate parse exception: ", e);
            return null;
        }
    }

    /**
     * True when endDate is not before startDate; a start and end on the same day is a valid
     * duration.
     */
    public boolean checkDates(Date startDate, Date endDate) {
        return !endDate.before(startDate);
    }

    /**
     * month is zero-based, as the date picker gives it. For example 2024, 0, 5 gives
     * "2024-01-05".
     */
    @SuppressLint("SimpleDateFormat")
    public String getContractDateString(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    @SuppressLint("SimpleDateFormat")
    public String getDateStringFromDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }
}
