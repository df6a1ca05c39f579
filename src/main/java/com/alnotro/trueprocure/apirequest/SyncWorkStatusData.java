/*
 * Sends one work-status JSON object to the server as an authenticated POST and tells the caller
 * "ok" or a numbered error. The constructor keeps the payload, listener and AppController and
 * snapshots the auth token from preferences. syncStatusData reads device id, email and base URL,
 * builds the user_work_statuses URL and queues the request. The anonymous request subclass
 * supplies the headers, body and priority on demand. Volley calls those overrides when it performs
 * the request, after syncStatusData has already returned.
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
import com.alnotro.trueprocure.model.WorkStatusSyncResponse;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <h1>SyncWorkStatusData</h1>
 * Sync work status with server using post web service provided by scm server
 * */

public class SyncWorkStatusData {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Serialized lazily in getBody, so the posted JSON reflects this object's state at send time,
     * not at construction.
     */
    private JSONObject jsonData;
    /**
     * Captured when the handler is created; a token saved afterwards is not picked up by this
     * instance.
     */
    private String authToken;

    private ResponseListener<String> listener;

    private AppController mAppController;

    private SharedPreferenceController mPreference;

    /**
     * constructor to pass data to this web service handler
     *
     * @param context activity
     * @param workStatusJson JSONObject to be send to server
     * @param appController AppController
     * @param responseListener ResponseListener
     */
    public SyncWorkStatusData(Context context, JSONObject workStatusJson, AppController appController, ResponseListener<String> responseListener) {
        this.jsonData = workStatusJson;
        listener = responseListener;

        mPreference = SharedPreferenceController.getInstance(context);

        // Taken as a parameter instead of cast from the context, so any Context works here.
        mAppController = appController;

        this.authToken = mPreference.getString("scm_auth_token");
    }

    /**
     * create volley request for the work status sync service
     */
    public void syncStatusData() {
        String deviceId = mPreference.getString("scm_device_id");
        String userEmail = mPreference.getString("SCM_USERID");
        String baseUrl = mPreference.getString("scm_url");

        // Concatenated straight onto the stored base URL, which must end with a slash for the path
        // to be valid.
        String rawUrl = baseUrl + "api/v2/user_work_statuses";
        Uri baseUri = Uri.parse(rawUrl);

        Uri.Builder uriBuilder = baseUri.buildUpon();
        uriBuilder.appendQueryParameter("device_id", deviceId);
        uriBuilder.appendQueryParameter("email", userEmail);

        String requestUrl = uriBuilder.build().toString();
        Log.i(TAG, "requested url: " + requestUrl);

        VolleyRequestController<WorkStatusSyncResponse> workStatusRequestController = new VolleyRequestController<>(
                Request.Method.POST,
                requestUrl,
                WorkStatusSyncResponse.class,
                new Response.Listener<WorkStatusSyncResponse>() {
                    @Override
                    public void onResponse(WorkStatusSyncResponse response) {
                        Log.i(TAG, "onResponse : " + response);
                        try {
                            // Success requires the exact status "ok"; a null status throws inside
                            // equals and is handled by the catch as code 2.
                            if (response.getStatus().equals("ok")) {

                                // The listener gets the fixed string "ok" rather than the parsed
                                // response.
                                listener.onResponseReceive("ok");

                            } else {
                                // Any other status is passed on as code 1 with a login prompt.
                                listener.onError(1, "unable to authenticate user! please login");
                            }
                        } catch (Exception e) {
                            Crashlytics.logException(e);

                            Log.e(TAG, "onResponse exception: ", e);
                            // Logs the exception's cause separately at info level; it is null when
                            // the exception has no cause.
                            Log.i(TAG, "onResponse exception cause: " + e.getCause());
                            // Handling failures are reported to Crashlytics and surfaced as code
                            // 2.
                            listener.onError(2, "something went wrong! please try after sometime");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = VolleyErrorHelper.getMessage(error);
                        Log.e(TAG, "request onErrorResponse: " + errorMessage);
                        // Network and HTTP errors become code 3 with the text from
                        // VolleyErrorHelper.
                        listener.onError(3, errorMessage);
                    }
                }) {


            //pass headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The stored token is used unchanged as the Authorization value.
                headers.put("Authorization", authToken);
                // Marks the body as UTF-8 JSON, the same encoding getBody uses to produce its
                // bytes.
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                try {

                    Log.i(TAG, "*************getBody jsonData***************: " + String.valueOf(jsonData));

                    // When no payload was given, the body is null and the POST goes out empty;
                    // otherwise the JSON string is encoded as UTF-8.
                    return jsonData == null ? null : jsonData.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    // UTF-8 support is required on every Java platform, so this path is not
                    // expected to run; it logs through VolleyLog and returns a null body.
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonData, "utf-8");
                    return null;
                }
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE lets Volley dispatch this request before lower-priority ones.
                return Priority.IMMEDIATE;
            }
        };

        // Adding request to request queue
        workStatusRequestController.setShouldCache(false);
        // Responses are not cached, and timeout, retries and backoff all use Volley's defaults.
        workStatusRequestController.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // With no format arguments the string passes through unchanged, so the tag is
        // work_status_request.
        mAppController.addToRequestQueue(workStatusRequestController, String.format("work_status_request"));
    }
}
