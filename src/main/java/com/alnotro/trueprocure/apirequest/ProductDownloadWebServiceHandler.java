/*
 * Builds and queues one GET request that fetches a page of a menu card's products and categories
 * from the server stored in shared preferences. The constructor fixes the card id and paging
 * values. getMenuProduct reads device id, email and base URL, assembles the URL and hands a typed
 * request to the application's Volley queue. The Volley callbacks later forward either the parsed
 * response or a numbered error to the single ResponseListener.
 */
package com.alnotro.trueprocure.apirequest;

import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.activity.ConfigurationActivity;
import com.alnotro.trueprocure.apirequestcontroller.VolleyErrorHelper;
import com.alnotro.trueprocure.apirequestcontroller.VolleyRequestController;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.MenuProductResponse;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

/**
 * <h1>ProductDownloadWebServiceHandler</h1>
 * Web service for sending product download requests to scm server
 * */
public class ProductDownloadWebServiceHandler {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Fixed at construction and reused by every getMenuProduct call, so fetching another page
     * means building a new handler.
     */
    private int menuCardId;
    private int pageCount;
    private int dataCount;

    private AppController mAppController;

    private SharedPreferenceController mPreference;

    private ResponseListener<MenuProductResponse> listener;

    /**
     * constructor to pass data to this web service handler
     *
     * @param context activity
     * @param pageNum int
     * @param dataCount number of items requested per page
     * @param menuCardId selected menu card id
     * @param responseListener ResponseListener
     */
    public ProductDownloadWebServiceHandler(ConfigurationActivity context, int pageNum, int dataCount, int menuCardId, ResponseListener<MenuProductResponse> responseListener) {
        listener = responseListener;

        this.pageCount = pageNum;
        this.dataCount = dataCount;
        this.menuCardId = menuCardId;

        mPreference = SharedPreferenceController.getInstance(context);

        // The activity's Application must be an AppController, otherwise this cast throws
        // ClassCastException while the handler is being built.
        mAppController = (AppController) context.getApplication();
    }

    /**
     * create volley request for the product download service
     */
    public void getMenuProduct() {
        // Read at request time rather than in the constructor, so values saved after the handler
        // was built are still used.
        String deviceId = mPreference.getString("scm_device_id");
        String userId = mPreference.getString("SCM_USERID");
        String baseUrl = mPreference.getString("scm_url");

        // The base URL is joined with no separator, so the stored value must end with a slash; for
        // menuCardId 12 the path ends in api/v2/menu_cards/12.
        String rawUrl = baseUrl + "api/v2/menu_cards/" + menuCardId;
        Uri baseUri = Uri.parse(rawUrl);

        Uri.Builder uriBuilder = baseUri.buildUpon();
        uriBuilder.appendQueryParameter("device_id", deviceId);
        uriBuilder.appendQueryParameter("email", userId);
        // With pageNum 2 and dataCount 50 the query carries page=2&count=50, each value
        // percent-encoded by Uri.Builder.
        uriBuilder.appendQueryParameter("page", String.valueOf(pageCount));
        uriBuilder.appendQueryParameter("count", String.valueOf(dataCount));
        uriBuilder.appendQueryParameter("resources", "products,categories");

        String requestUrl = uriBuilder.build().toString();
        Log.i(TAG, "requested url: " + requestUrl);

        VolleyRequestController<MenuProductResponse> productRequestController = new VolleyRequestController<>(
                requestUrl,
                MenuProductResponse.class,
                new Response.Listener<MenuProductResponse>() {
                    @Override
                    public void onResponse(MenuProductResponse response) {
                        Log.i(TAG, "onResponse : " + response);
                        try {
                            // Only the exact status "ok" counts as success; a null status throws
                            // inside equals and lands in the catch below as code 2.
                            if (response.getStatus().equals("ok")) {

                                listener.onResponseReceive(response);

                            } else {
                                // Any other status reaches the listener as code 1 with a login
                                // prompt.
                                listener.onError(1, "unable to authenticate user! please login");
                            }
                        } catch (Exception e) {
                            // Parsing or listener failures are sent to Crashlytics and reported as
                            // code 2 instead of escaping the Volley callback.
                            Crashlytics.logException(e);

                            Log.e(TAG, "onResponse exception: ", e);
                            listener.onError(2, "something went wrong! please try after sometime");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        String errorMessage = VolleyErrorHelper.getMessage(error);
                        Log.e(TAG, "request onErrorResponse: " + errorMessage);
                        // Network and HTTP failures use code 3, with the message VolleyErrorHelper
                        // derives from the error.
                        listener.onError(3, errorMessage);

                    }
                }) {

            @Override
            public Priority getPriority() {
                // IMMEDIATE lets this request run ahead of lower-priority requests waiting in the
                // same Volley queue.
                return Priority.IMMEDIATE;
            }
        };

        // Adding request to request queue
        productRequestController.setShouldCache(false);
        // Caching is off so each page is fetched fresh; the timeout is raised to 5000 ms while
        // retries and backoff keep Volley's defaults.
        productRequestController.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // String.format with no arguments returns the literal unchanged, so the queue tag is
        // simply product_download_request.
        mAppController.addToRequestQueue(productRequestController, String.format("product_download_request"));
    }
}
