/*
 * Downloads the inspection questions for the stored unit with one GET request and delivers them as
 * a plain list. The constructor captures the listener, the preference store and the AppController.
 * getAllQuestions reads device id, email, unit id and base URL at call time, builds the URL with
 * question_type fixed to Inspection and queues a non-cached request. The success callback unwraps
 * the response data into a fresh ArrayList, and failures reach the same listener as numbered
 * errors.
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
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.model.QuestionDownloadResponse;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>QuestionDownloadWebserviceHandler</h1>
 * Web service for handling download questions for visit
 * */
public class QuestionDownloadWebserviceHandler {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Typed on the question list rather than the response wrapper, so callers never handle
     * QuestionDownloadResponse themselves.
     */
    private ResponseListener<List<InspectionQuestions>> listener;

    private AppController mAppController;

    private SharedPreferenceController mPreference;

    /**
     * constructor to pass data to this web service handler
     *
     * @param context activity
     * @param responseListener ResponseListener of InspectionQuestions list
     */
    public QuestionDownloadWebserviceHandler(AppCompatActivity context, ResponseListener<List<InspectionQuestions>> responseListener) {
        listener = responseListener;

        mPreference = SharedPreferenceController.getInstance(context);

        // Requires the activity's Application to be an AppController; any other type makes this
        // cast throw when the handler is built.
        mAppController = (AppController) context.getApplication();
    }

    /**
     * create volley request for the question download service
     */
    public void getAllQuestions() {
        String deviceId = mPreference.getString("scm_device_id");
        String userId = mPreference.getString("SCM_USERID");
        // Read with getInt and sent as its decimal text, so unit 7 becomes unit_id=7 in the query.
        int unitId = mPreference.getInt("scm_unit_id");
        String baseUrl = mPreference.getString("scm_url");
        // Appended directly to the stored base URL, which therefore needs a trailing slash for the
        // path to join correctly.
        String path = "api/v2/questions";

        Uri baseUri = Uri.parse(baseUrl + path);

        Uri.Builder uriBuilder = baseUri.buildUpon();
        uriBuilder.appendQueryParameter("device_id", deviceId);
        uriBuilder.appendQueryParameter("email", userId);
        uriBuilder.appendQueryParameter("unit_id", String.valueOf(unitId));
        // A fixed filter, so only questions of type Inspection are requested.
        uriBuilder.appendQueryParameter("question_type", "Inspection");

        String requestUrl = uriBuilder.build().toString();
        Log.i(TAG, "requested url: " + requestUrl);

        VolleyRequestController<QuestionDownloadResponse> questionDownloadRequestController = new VolleyRequestController<>(
                requestUrl,
                QuestionDownloadResponse.class,
                new Response.Listener<QuestionDownloadResponse>() {
                    @Override
                    public void onResponse(QuestionDownloadResponse response) {
                        Log.i(TAG, "onResponse : " + response);
                        try {
                            // Success needs the exact status "ok"; a null status throws here and
                            // is handled by the catch below.
                            if (response.getStatus().equals("ok")) {

                                // A new list is always handed over, so a null or empty server list
                                // reaches the listener as an empty list, never null; a null data
                                // object throws and goes to the catch.
                                List<InspectionQuestions> questionList = new ArrayList<>();

                                if (response.getData().getQuestionDataList() != null && !response.getData().getQuestionDataList().isEmpty()) {
                                    questionList.addAll(response.getData().getQuestionDataList());
                                }

                                listener.onResponseReceive(questionList);

                            } else {
                                // A non-ok status is reported as code 1 with a login prompt.
                                listener.onError(1, "unable to authenticate user! please login");
                            }
                        } catch (Exception e) {
                            Crashlytics.logException(e);

                            Log.e(TAG, "onResponse exception: ", e);
                            // Exceptions here also use code 1, the same code as a non-ok status,
                            // after being sent to Crashlytics.
                            listener.onError(1, "something went wrong! please try after sometime");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "onErrorResponse request error: " + error);
                        String errorMessage = VolleyErrorHelper.getMessage(error);
                        Log.e(TAG, "request onErrorResponse: " + errorMessage);
                        // Transport failures use code 2 in this handler, with the message derived
                        // by VolleyErrorHelper.
                        listener.onError(2, errorMessage);

                    }
                }) {

            @Override
            public Priority getPriority() {
                // IMMEDIATE moves this request ahead of lower-priority ones in the shared queue.
                return Priority.IMMEDIATE;
            }
        };

        // Adding request to request queue
        questionDownloadRequestController.setShouldCache(false);

        // Uses Volley's default timeout, retry count and backoff multiplier, unlike the product
        // download's longer timeout.
        questionDownloadRequestController.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // String.format without arguments leaves the text as is, giving the tag questions_request.
        mAppController.addToRequestQueue(questionDownloadRequestController, String.format("questions_request"));
    }
}
