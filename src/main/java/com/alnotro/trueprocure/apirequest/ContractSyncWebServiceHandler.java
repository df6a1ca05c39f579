/*
 * Sends a contract as JSON to the vendor contract details endpoint and returns the server's
 * contract data through ResponseListener. The constructor keeps the JSON object, the listener, the
 * preference store and the application's request queue. submitContract builds the URL with the
 * device id and email from preferences, makes a POST whose body is the JSON encoded as UTF-8, and
 * queues it. Callbacks come later: the response data on an "ok" status, the server's simple
 * message as code 1 on any other status, code 2 for an exception while handling, and code 3 for a
 * request error.
 */
package com.alnotro.trueprocure.apirequest;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.apirequestcontroller.VolleyErrorHelper;
import com.alnotro.trueprocure.apirequestcontroller.VolleyRequestController;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.ContractsResponse;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContractSyncWebServiceHandler {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Turned into text only in getBody, when Volley asks for the body, and not at construction.
     */
    private JSONObject contractJson;
    private ResponseListener<Contracts> listener;
    private SharedPreferenceController mPreference;
    private AppController mAppController;

    /**
     * Takes the AppController directly, so it works from any Context and not only from an
     * activity.
     */
    public ContractSyncWebServiceHandler(JSONObject contractJson,
                                         Context mContext,
                                         AppController mAppController,
                                         ResponseListener<Contracts> listener) {
        this.contractJson = contractJson;
        this.listener = listener;
        mPreference = SharedPreferenceController.getInstance(mContext);
        this.mAppController = mAppController;
    }

    //submit contract data to the server
    public void submitContract() {
        String mDeviceId = mPreference.getString("scm_device_id");
        String mEmail = mPreference.getString("SCM_USERID");


        // The stored base URL is joined by concatenation and must end with "/".
        Uri baseUri = Uri.parse(mPreference.getString("scm_url") + "api/v2/vendors/vendor_contract_details");
        Uri.Builder builder = baseUri.buildUpon();
        builder.appendQueryParameter("device_id", mDeviceId);
        builder.appendQueryParameter("email", mEmail);

        String requestedUrl = builder.build().toString();
        Log.i(TAG, "requested url: " + requestedUrl);

        VolleyRequestController<ContractsResponse> requestController =
                new VolleyRequestController<>(
                        Request.Method.POST,
                        requestedUrl,
                        ContractsResponse.class,
                        new Response.Listener<ContractsResponse>() {
                            @Override
                            public void onResponse(ContractsResponse response) {
                                Log.i(TAG, "onResponse : " + response);
                                try {
                                    // A null status, or a null messages object on the error
                                    // branch, throws and is reported as code 2.
                                    if (response.getStatus().equals("ok")) {
                                       listener.onResponseReceive(response.getData());
                                    } else {
                                        listener.onError(1, response.getMessages().getSimple_message());
                                    }
                                } catch (Exception e) {
                                    Crashlytics.logException(e);
                                    Log.e(TAG, "onResponse exception: ", e);
                                    listener.onError(2, "something went wrong! please try after sometime");
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Every request error goes through the helper as code 3, with no
                                // special handling for authentication failures.
                                String message = VolleyErrorHelper.getMessage(error);
                                Log.e(TAG, "request onErrorResponse: " + message);
                                listener.onError(3, message);
                            }
                        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Declares the body as UTF-8 JSON; this request adds no Authorization header.
                headers.put("Content-Type", String.format("application/json; charset=%s", "UTF-8"));
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                byte[] body = null;
                try {
                    Log.i(TAG,"*************getBody contract data***************: " + contractJson);
                    // A null contract gives a null body, so the POST is sent with no content.
                    body = (contractJson != null) ? contractJson.toString().getBytes("utf-8") : null;
                } catch (UnsupportedEncodingException uee) {
                    // UTF-8 support is required on every Java platform, so this branch is not
                    // reached in practice; if it were, the body would stay null.
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                            contractJson, "utf-8");
                }

                return body;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };

        // Caching is off so that each submission is actually sent.
        requestController.setShouldCache(false);
        // The initial timeout, retry count and backoff multiplier use Volley's defaults.
        requestController.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued under its tag; the result arrives later through the listener.
        mAppController.addToRequestQueue(requestController, "contract_request");

    }


}
