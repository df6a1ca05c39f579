/*
 * Fetches the details of the outlet whose unit id is stored in preferences, together with its
 * related resources. It saves the currency and the week start day in preferences and then passes
 * the whole response to ResponseListener. The constructor takes the preference store and the
 * request queue from the activity's AppController. getOutletInfo builds the URL with the outlet id
 * in the path and the user's identity in the query, then queues the request with a 5000 ms first
 * timeout. Codes 1, 2 and 3 mean a non-ok status, an exception while handling, and a request
 * error.
 */
package com.alnotro.trueprocure.apirequest;

import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.apirequestcontroller.VolleyErrorHelper;
import com.alnotro.trueprocure.apirequestcontroller.VolleyRequestController;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.OutletDetailsResponse;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

public class OutletDataWebServiceHandler {
    private final String TAG = this.getClass().getSimpleName();
    private ResponseListener<OutletDetailsResponse> listener;
    private SharedPreferenceController mPreference;
    private AppController mAppController;

    public OutletDataWebServiceHandler(AppCompatActivity mContext, ResponseListener<OutletDetailsResponse> listener) {
        this.listener = listener;
        mPreference = SharedPreferenceController.getInstance(mContext);
        // The activity's application object must be an AppController, or the cast throws
        // ClassCastException.
        mAppController = (AppController) mContext.getApplication();
    }

    public void getOutletInfo() {
        final String mDeviceId = mPreference.getString("scm_device_id");
         String mEmail = mPreference.getString("SCM_USERID");
        // The int user id is sent as text: 42 becomes "42".
        String mUserId = String.valueOf(mPreference.getInt("scm_user_id"));
        int mOutletId = mPreference.getInt("scm_unit_id");

        // The outlet id becomes the last path segment: unit id 7 gives ".../api/v2/units/7".
        Uri baseUri = Uri.parse(mPreference.getString("scm_url") + "api/v2/units/" + mOutletId);
        Uri.Builder builder = baseUri.buildUpon();
        builder.appendQueryParameter("device_id", mDeviceId);
        builder.appendQueryParameter("email", mEmail);
        builder.appendQueryParameter("user_id", mUserId);
        // Asks for the related resources as one comma-separated value in the same request.
        builder.appendQueryParameter("resources", "sections,menu_cards,tax_groups,work_statuses,stores");
        String requestedUrl = builder.build().toString();
        Log.i(TAG, "requested url: " + requestedUrl);

        VolleyRequestController<OutletDetailsResponse> requestController = new VolleyRequestController<>(
                requestedUrl,
                OutletDetailsResponse.class,
                new Response.Listener<OutletDetailsResponse>() {
                    @Override
                    public void onResponse(OutletDetailsResponse response) {
                        Log.i(TAG, "onResponse : " + response);
                        try {
                            if (response.getStatus().equals("ok")) {
                                // With null data, no preferences are written, but the listener
                                // still gets the response.
                                if (response.getData() != null) {

                                    // The currency is overwritten only when the server sends a
                                    // non-empty value, so otherwise the earlier value stays.
                                    if (response.getData().getCurrency()!=null && !response.getData().getCurrency().isEmpty()) {
                                        mPreference.addOrUpdateString("scm_currency",
                                                response.getData().getCurrency());
                                    }

                                    // If the other details, the options or the week start day is
                                    // missing, "Sunday" is stored, so scm_start_day is always
                                    // written when data is present. An empty string from the
                                    // server is stored unchanged.
                                    if (response.getData().getOtherDetails() != null) {
                                        // setting outlet details
                                        response.getData().setOutletOptionData(response.getData().getOtherDetails().getOptions());
                                        if (response.getData().getOtherDetails().getOptions() != null) {
                                            if (response.getData().getOtherDetails().getOptions().getWeekStartDay() != null) {
                                                mPreference.addOrUpdateString("scm_start_day",
                                                        response.getData().getOtherDetails().getOptions().getWeekStartDay());
                                            } else {
                                                mPreference.addOrUpdateString("scm_start_day", "Sunday");
                                            }
                                        } else {
                                            mPreference.addOrUpdateString("scm_start_day", "Sunday");
                                        }
                                    } else {
                                        mPreference.addOrUpdateString("scm_start_day", "Sunday");
                                    }
                                }


                                // Called after the preferences are updated, so the listener sees
                                // the new currency and start day.
                                listener.onResponseReceive(response);

                            } else {
                                listener.onError(1, "unable to authenticate user! please login");
                            }
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                            Log.e(TAG, "onResponse exception: ", e);

                            // Any exception while reading the response is reported as code 2
                            // instead of reaching Volley.
                            listener.onError(2, "something went wrong! please try after sometime");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Request errors go through the helper as code 3, with no special case for
                        // authentication.
                        String message = VolleyErrorHelper.getMessage(error);
                        Log.e(TAG, "request onErrorResponse: " + message);
                        listener.onError(3, message);
                    }
                }) {

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        requestController.setShouldCache(false);
        // The first timeout is 5000 ms, double the configuration request's, while the retry count
        // and the backoff use Volley's defaults.
        requestController.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The method returns before the server replies; the results come only through the
        // listener.
        mAppController.addToRequestQueue(requestController, "outletconfig_request");

    }

}
