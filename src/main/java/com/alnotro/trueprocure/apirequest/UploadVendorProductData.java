/*
 * Posts a caller-supplied JSON object to the vendors/allocate_vendor_products endpoint and reports
 * the parsed VendorProductSyncResponse through a listener. uploadVendorProductData reads the
 * device id, email and base URL from preferences, builds the query-string URL and queues a
 * VolleyRequestController whose getBody serialises jsonData as UTF-8. Results arrive only through
 * the listener's callbacks, after Volley finishes the request.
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
import com.alnotro.trueprocure.model.VendorProductSyncResponse;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadVendorProductData {
	private final String TAG = getClass().getSimpleName();
	private ResponseListener<VendorProductSyncResponse> listener;
	private SharedPreferenceController mPreference;
	private AppController mAppController;
	private JSONObject jsonData;
	
	/**
	 * The JSON object is kept by reference, so changes the caller makes before Volley calls
	 * getBody appear in the body that is sent.
	 */
	public UploadVendorProductData(Context context, JSONObject data,AppController appController, ResponseListener<VendorProductSyncResponse> listener) {
		this.jsonData = data;
		this.listener = listener;
		this.mPreference = SharedPreferenceController.getInstance(context);
		this.mAppController = appController;
	}
	
	
	public void uploadVendorProductData(){
		String device_id = mPreference.getString("scm_device_id");
		String email = mPreference.getString("SCM_USERID");
		// The path is appended directly to the stored base URL, so a base ending in a slash yields
		// .../api/v2/vendors/allocate_vendor_products with device_id and email in the query.
		Uri.Builder uriBuilder = Uri.parse(mPreference.getString("scm_url")+"api/v2/vendors/allocate_vendor_products").buildUpon();
	    uriBuilder.appendQueryParameter("device_id", device_id);
	    uriBuilder.appendQueryParameter("email", email);
	    String requestUrl = uriBuilder.build().toString();
		Log.i(TAG, "requested url: "+requestUrl);
		
		 VolleyRequestController<VendorProductSyncResponse> request = new VolleyRequestController<VendorProductSyncResponse>(Request.Method.POST, requestUrl,VendorProductSyncResponse.class, new Response.Listener<VendorProductSyncResponse>() {
						@Override
						public void onResponse(VendorProductSyncResponse response) {
							Log.i(TAG, "onResponse : "+response);
							try{
								// Error codes: 1 for a non-"ok" status, 2 for missing data or messages, or any
								// exception here, 3 for transport errors.
								if(response.getStatus().equals("ok")){
									if(response.getData()!=null && response.getMessages()!=null){
										listener.onResponseReceive(response);
									}else{
										listener.onError(2, "something went wrong! please try after sometime");
									}
								}else{
									// A non-ok status is always reported as an authentication
									// failure with code 1, whatever reason the server gives.
									listener.onError(1, "unable to authenticate user! please login");
								}
							}catch(Exception e){
								// This catch also covers an exception thrown by the listener's own
								// onResponseReceive. In that case the listener receives onError
								// after its success callback.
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
		        public Map<String, String> getHeaders() throws AuthFailureError {
		            // Only the content type is set. This request sends no Authorization header.
		            Map<String, String>  params = new HashMap<String, String>();
		            params.put("Content-Type", "application/json; charset=UTF-8");
		            return params;
		        }
				
				@Override
				public byte[] getBody() throws AuthFailureError {
					byte[] body = null;
					try {
						Log.i(TAG, "*************getBody jsonData***************: "+String.valueOf(jsonData));
						// toString produces compact JSON. A null jsonData sends a POST with no
						// body.
						body = jsonData == null ? null : jsonData.toString().getBytes("utf-8");
					} catch (UnsupportedEncodingException uee) {
						VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",jsonData, "utf-8");
						return null;
					}
					return body;
				}
				
				@Override
	            public Priority getPriority() {
	                // IMMEDIATE places this request ahead of lower-priority requests waiting in
	                // the shared queue.
	                return Priority.IMMEDIATE;
	            }
			};
		
			request.setShouldCache(false);
			// The default initial timeout doubles on the single default retry, because the multiplier
			// is 1.
			request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Uses the same vendor_request tag as the vendor upload.
			mAppController.addToRequestQueue(request, "vendor_request");
	
	}
}
