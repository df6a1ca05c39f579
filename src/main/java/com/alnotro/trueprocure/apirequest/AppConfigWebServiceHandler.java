/*
 * Fetches the signed-in user's app configuration from the server and saves two feature flags from
 * it in shared preferences. The constructor takes the preference store and the application's
 * request queue from the activity. getAppConfigurationInfo builds the URL and query from stored
 * values, makes a Volley request that carries the stored token as its Authorization header, and
 * queues it. Results arrive later through ResponseListener: the "ok" status on success, code 1 for
 * a non-ok status, 2 for an exception while the response is handled, and 3 for a request error.
 */
package com.alnotro.trueprocure.apirequest;

import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.activity.ConfigurationActivity;
import com.alnotro.trueprocure.apirequestcontroller.VolleyErrorHelper;
import com.alnotro.trueprocure.apirequestcontroller.VolleyRequestController;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AppConfigurationData;
import com.alnotro.trueprocure.model.AppConfigurationResponse;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: handling web service call  to server for fetching  app configuration of user
 */

public class AppConfigWebServiceHandler {
    private final String TAG = this.getClass().getSimpleName();
    private ResponseListener<String> listener;
    private SharedPreferenceController mPreference;
    private AppController mAppController;


    /**
     * The cast requires the activity's application object to be an AppController; any other type
     * throws ClassCastException.
     */
    public AppConfigWebServiceHandler(ConfigurationActivity mActivity, ResponseListener<String> listener) {
        this.listener = listener;
        mPreference = SharedPreferenceController.getInstance(mActivity);
        mAppController = (AppController) mActivity.getApplication();
    }

    // fetch app configuration info
    public void getAppConfigurationInfo() {
        String mDeviceId = mPreference.getString("scm_device_id");
        String mEmail = mPreference.getString("SCM_USERID");
        // Final because the anonymous request's getHeaders reads it after this method has
        // returned.
        final String mAuthToken = mPreference.getString("scm_auth_token");

        // The stored base URL is joined by plain concatenation, so it must end with "/" for the
        // path to join correctly.
        Uri baseUri = Uri.parse(mPreference.getString("scm_url") + "api/v2/configurations");
        Uri.Builder builder = baseUri.buildUpon();
        // appendQueryParameter encodes each value, so an email address's "@" is percent-encoded in
        // the query.
        builder.appendQueryParameter("device_id", mDeviceId);
        builder.appendQueryParameter("email", mEmail);
        builder.appendQueryParameter("tsp","yes");
        String requestedUrl = builder.build().toString();

        Log.i(TAG, "requested url: " + requestedUrl);

        final VolleyRequestController<AppConfigurationResponse> requestController = new VolleyRequestController<>(requestedUrl,
                AppConfigurationResponse.class,
                new Response.Listener<AppConfigurationResponse>() {
                    @Override
                    public void onResponse(AppConfigurationResponse response) {
                        Log.i(TAG, "onResponse : " + response);
                        try {
                            // A null status throws here, and the catch below reports it as code 2.
                            if (response.getStatus().equals("ok")) {

                                if (!response.getData().isEmpty()) {
                                    for (AppConfigurationData info : response.getData()) {

                                        // add preference related to scm module
                                        if (info.getConfigurationName().equals("tsp_module")) {
                                            if (info.getConfigurationValue().equals("enabled")) {
                                                mPreference.addOrUpdateBoolean("scm_module",true);

                                            } else {
                                                mPreference.addOrUpdateBoolean("scm_module",false);

                                            }
                                        }

                                        // add preference related contract remarks
                                        if (info.getConfigurationName().equals("negotiation_remarks")) {
                                            if (info.getConfigurationValue().equals("enabled")) {
                                                mPreference.addOrUpdateBoolean("scm_contract_remarks",true);

                                            } else {
                                                mPreference.addOrUpdateBoolean("scm_contract_remarks",false);

                                            }
                                        }




                                    }
                                }
                                // Called only after all the flags are written, so the listener can
                                // read the preferences at once.
                                listener.onResponseReceive(response.getStatus());


                            } else {
                                listener.onError(1, "unable to authenticate user! please login");
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or storing is logged and reported as code
                            // 2, so the caller always gets a callback.
                            Crashlytics.logException(e);
                            Log.e(TAG, "onResponse exception: ", e);
                            listener.onError(2, "something went wrong! please try after sometime");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i(TAG, "onErrorResponse request error: " + error);
                        if (error != null) {
                            String message = "oops!session expired.please login";
                            // Authentication failures are found by substring matches on the error
                            // text and keep the session-expired message; every other error gets
                            // the helper's message.
                            if (!error.toString().contains("com.android.volley.AuthFailureError") &&
                                    !error.toString().contains("java.io.IOException: No authentication challenges found")) {
                                message = VolleyErrorHelper.getMessage(error);
                            }
                            Log.e(TAG, "request onErrorResponse: " + message);
                            listener.onError(3, message);
                        } else {
                            // A null error is treated as an expired session.
                            listener.onError(3, "oops!session expired.please login");
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The stored token is sent exactly as saved, with no scheme prefix added here.
                headers.put("Authorization", mAuthToken);
                return headers;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };

        // Caching is off, so every call reaches the server and never gets a stored reply.
        requestController.setShouldCache(false);

        // 2500 ms is the first attempt's timeout; the retry count and the backoff multiplier,
        // which lengthens each retry's timeout, use Volley's defaults.
        requestController.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The method returns at once; the outcome comes later through the listener callbacks
        // above.
        mAppController.addToRequestQueue(requestController, "appconfig_request");

    }

}
