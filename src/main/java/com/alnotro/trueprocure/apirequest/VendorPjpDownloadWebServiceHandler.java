/*
 * Fetches one page of the vendor PJP list and passes the response's data to a listener. The
 * constructor takes the page number, the page size and an activity. From the activity it gets the
 * preference store and casts the Application to AppController, so the app's Application class must
 * be an AppController. getVendorPjp puts the device id, email, numeric user id, page and per in
 * the query string and queues the request with a five-second initial timeout.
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
import com.alnotro.trueprocure.model.VendorPjpData;
import com.alnotro.trueprocure.model.VendorPjpResponse;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

public class VendorPjpDownloadWebServiceHandler {
	private final String TAG = getClass().getSimpleName();
	private ResponseListener<VendorPjpData> listener;
	private SharedPreferenceController mPreference;
	private AppController mAppController;
	/**
	 * Page number and page size, sent as the page and per query parameters. For example, page 2
	 * with count 20 adds page=2&per=20.
	 */
	private int PAGE;
	private int COUNT;
	

	public VendorPjpDownloadWebServiceHandler(AppCompatActivity appCompatActivity, int page, int count, ResponseListener<VendorPjpData> listener) {
		this.PAGE = page;
		this.COUNT = count;
		this.listener = listener;
		this.mPreference  = SharedPreferenceController.getInstance(appCompatActivity);
		this.mAppController = (AppController) appCompatActivity.getApplication();
	}

	
	public void getVendorPjp(){
		String device_id = mPreference.getString("scm_device_id");
		String email = mPreference.getString("SCM_USERID");
		// The user id is stored as an int and converted to text for the query.
		String userId = String.valueOf(mPreference.getInt("scm_user_id"));
		Uri.Builder uriBuilder = Uri.parse(mPreference.getString("scm_url")+"api/v2/vendors/vendor_pjp").buildUpon();
	    uriBuilder.appendQueryParameter("device_id", device_id);
	    uriBuilder.appendQueryParameter("email", email);
	    uriBuilder.appendQueryParameter("user_id", userId);
	    uriBuilder.appendQueryParameter("page", String.valueOf(PAGE));
	    uriBuilder.appendQueryParameter("per", String.valueOf(COUNT));
	    String requestUrl = uriBuilder.build().toString();
		Log.i(TAG, "requested url: "+requestUrl);
		
		 VolleyRequestController<VendorPjpResponse> volleyRequestController = new VolleyRequestController<VendorPjpResponse>(requestUrl,VendorPjpResponse.class, new Response.Listener<VendorPjpResponse>() {
						@Override
						public void onResponse(VendorPjpResponse response) {
							Log.i(TAG, "onResponse : "+response);
							try{
								if(response.getStatus().equals("ok")){
									// Only an "ok" status delivers data, and getData is passed on
									// without a null check.
									listener.onResponseReceive(response.getData());
								}else{
									// Here a non-ok status is code 1 with a generic message. An
									// exception such as a null status gives code 2, and transport
									// errors give code 3.
									listener.onError(1, "something went wrong! please try after sometime");
								}
							}catch(Exception e){
								Crashlytics.logException(e);
								Log.e(TAG, "onResponse exception: ", e);
								listener.onError(2, "something went wrong! please try after sometime");
							}
							
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							String errorMessage = VolleyErrorHelper.getMessage(error);
							Log.e(TAG, "request onErrorResponse: "+errorMessage);
							listener.onError(3, errorMessage);
						}
					}) {
				
				@Override
	            public Priority getPriority() {
	                return Priority.IMMEDIATE;
	            }
			};
		
		volleyRequestController.setShouldCache(false);
		// The initial timeout is fixed at 5000 ms instead of the default. With the default single
		// retry and a backoff multiplier of 1, the retry waits 5000 + 5000 = 10000 ms.
		volleyRequestController.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Nothing is returned. The page arrives later through the listener.
			mAppController.addToRequestQueue(volleyRequestController, "vendorpjp_request");

	}

	
}
