/*
 * Posts a caller-built vendor JSON object to the vendors endpoint and passes the parsed
 * VendorSyncResponse to a listener. The constructor reads the auth token from preferences once, so
 * a token stored after construction is not used. uploadVendorData builds the URL from the stored
 * device id, email and base URL. It then queues a VolleyRequestController that sends jsonData as
 * the body and the token as the Authorization header.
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
import com.alnotro.trueprocure.model.VendorSyncResponse;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadVendorData {
	private final String TAG = getClass().getSimpleName();
	private ResponseListener<VendorSyncResponse> listener;
	private SharedPreferenceController mPreference;
	private AppController mAppController;
	private String authToken;
	private JSONObject jsonData;
	
	
	public UploadVendorData(Context context, JSONObject jsonData,AppController appController, ResponseListener<VendorSyncResponse> listener) {
		this.jsonData = jsonData;
		this.listener = listener;
		this.mPreference = SharedPreferenceController.getInstance(context);
		this.mAppController = appController;
		authToken = mPreference.getString("scm_auth_token");
	}
	
	
	/**
	 * Builds the URL by appending api/v2/vendors to the stored base URL with no separator, then
	 * adds device_id and email as query parameters.
	 */
	public void uploadVendorData(){
		String device_id = mPreference.getString("scm_device_id");
		String email = mPreference.getString("SCM_USERID");
		Uri.Builder uriBuilder = Uri.parse(mPreference.getString("scm_url")+"api/v2/vendors").buildUpon();
	    uriBuilder.appendQueryParameter("device_id", device_id);
	    uriBuilder.appendQueryParameter("email", email);
	    String requestUrl = uriBuilder.build().toString();
		Log.i(TAG, "requested url: "+requestUrl);
		
		// Logs only whether a token exists, not its value.
		Log.i(TAG, "uploadVendorData auth token present: "+(authToken != null));
		
		 // The request is typed on VendorSyncResponse and given its class, so onResponse receives
		 // that model rather than raw JSON.
		 VolleyRequestController<VendorSyncResponse> request = new VolleyRequestController<VendorSyncResponse>(Request.Method.POST, requestUrl,VendorSyncResponse.class, new Response.Listener<VendorSyncResponse>() {
						@Override
						public void onResponse(VendorSyncResponse response) {
							Log.i(TAG, "onResponse : "+response);
							// The try also catches a null status, which would throw in the equals
							// call, and reports it as code 2.
							try{
								// Error codes: 1 for a non-"ok" status, reported as a login
								// problem; 2 for missing data or messages, or any exception; 3
								// for transport errors.
								if(response.getStatus().equals("ok")){
									// Both data and messages must be present. An "ok" response
									// missing either one is treated as a failure.
									if(response.getData()!=null && response.getMessages()!=null){
										listener.onResponseReceive(response);
									}else{
										listener.onError(2, "something went wrong! please try after sometime");
									}
								}else{
									listener.onError(1, "unable to authenticate user! please login");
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
		        public Map<String, String> getHeaders() throws AuthFailureError {
		            Map<String, String>  params = new HashMap<String, String>();
		            // The stored token is sent exactly as stored, with no prefix added.
		            params.put("Authorization", authToken);
		            params.put("Content-Type", "application/json; charset=UTF-8");
		            return params;
		        }
				
				@Override
				public byte[] getBody() throws AuthFailureError {
					byte[] body = null;
					try {
						Log.i(TAG, "*************getBody jsonData***************: "+String.valueOf(jsonData));
						// A null jsonData gives a null body, so the POST goes out with no content.
						// Every Java platform must support UTF-8, so the catch branch below does
						// not run in practice.
						body = jsonData == null ? null : jsonData.toString().getBytes("utf-8");
					} catch (UnsupportedEncodingException uee) {
						VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",jsonData, "utf-8");
						return null;
					}
					return body;
				}
				
				@Override
	            public Priority getPriority() {
	                return Priority.IMMEDIATE;
	            }
			};
		
			request.setShouldCache(false);
			// Volley's default initial timeout doubles on the default single retry, because the
			// multiplier is 1.
			request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Queuing is the last step. Every result, success or failure, arrives later through
			// the listener callbacks.
			mAppController.addToRequestQueue(request, "vendor_request");
				
	}
}
