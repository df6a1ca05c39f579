/*
 * Sends one recorded inspection to the server as a JSON POST and reports the result through a
 * ResponseListener<String>. The constructor stores the inspection, the listener and the app
 * controller, and gets the preference store. uploadInspectionData reads the device id, user email
 * and base URL from preferences, gets the body from buildJsonData and queues a Volley
 * JsonObjectRequest. buildJsonData walks each submitted question's options and images and calls
 * getInspectionImage to turn each image file into Base64 JPEG text. The failure paths handled here
 * all report code 2 to the listener.
 */
package com.alnotro.trueprocure.apirequest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.alnotro.trueprocure.apirequestcontroller.VolleyErrorHelper;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.InspectionUploadResponse;
import com.alnotro.trueprocure.model.SubmittedOptions;
import com.alnotro.trueprocure.model.SubmittedQuestionData;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadInspectionData {
	private final String TAG = getClass().getSimpleName();
	private InspectionData mInspectionData;
	private SharedPreferenceController mPreference;
	private AppController mAppController;
	private ResponseListener<String> listener;
	
	/**
	 * Only stores references and fetches the shared preference instance. No request is made until
	 * uploadInspectionData is called.
	 */
	public UploadInspectionData(Context context, InspectionData data,AppController appController, ResponseListener<String> listener) {
		this.mInspectionData = data;
		this.listener = listener;
		this.mPreference = SharedPreferenceController.getInstance(context);
		this.mAppController = appController;
	}
	
	
	/**
	 * The endpoint is the stored scm_url with api/v2/inspections appended directly, with no
	 * separator added, so the stored URL is expected to end with a slash. device_id and email go
	 * into the query string.
	 */
	@SuppressLint("SimpleDateFormat")
	public void uploadInspectionData(){
		String device_id = mPreference.getString("scm_device_id");
		String email = mPreference.getString("SCM_USERID");
		Uri.Builder uriBuilder = Uri.parse(mPreference.getString("scm_url")+"api/v2/inspections").buildUpon();
	    uriBuilder.appendQueryParameter("device_id", device_id);
	    uriBuilder.appendQueryParameter("email", email);
	    String requestUrl = uriBuilder.build().toString();
	    
	    Log.i(TAG, "REQUEST url: "+requestUrl);
	    JSONObject body = buildJsonData();
	    // A null body means buildJsonData caught an exception. The listener gets code 2 and no
	    // request is queued.
	    if(body == null){
	    	listener.onError(2, "Unable to prepare inspection data");
	    	return;
	    }
	    
		 JsonObjectRequest request = new JsonObjectRequest(
	                Request.Method.POST, requestUrl, body,
	                new Response.Listener<JSONObject>() {
	                    @Override
	                    public void onResponse(JSONObject response) {
	                    	Log.i(TAG, "onResponse: "+response);
	                    	
	                    	Gson gson = new Gson();
	                    	InspectionUploadResponse responseData = gson.fromJson(response.toString(), InspectionUploadResponse.class);
	                    	
	                    	// Gson maps the response JSON onto InspectionUploadResponse. Only a
	                    	// status of "ok", in any letter case, counts as success, and the
	                    	// listener then receives the fixed string "ok" rather than any
	                    	// response data.
	                    	if(responseData.getStatus().equalsIgnoreCase("ok")){
	                    		listener.onResponseReceive("ok");
	                    	}else{
	                    		// Any other status passes the server's simple_message to the
	                    		// listener with code 2.
	                    		listener.onError(2, responseData.getMessages().getSimple_message());
	                    	}
	                    }
	                }, new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {
	                    	String errorMessage = VolleyErrorHelper.getMessage(error);
	                    	Log.i(TAG, "onErrorResponse error: "+errorMessage);
	                    	// Transport and HTTP failures also reach the listener as code 2, so it
	                    	// cannot tell them apart from a server-reported failure by code alone.
	                    	listener.onError(2, errorMessage);
	                    }
	                }
	        ) {

	            @Override
	            public Priority getPriority() {
	                // IMMEDIATE priority lets the queue dispatch this request before
	                // lower-priority requests that are already waiting.
	                return Priority.IMMEDIATE;
	            }
	            @Override
	            public Map<String, String> getHeaders() throws AuthFailureError {
	                // Only the JSON content type is sent as a header. This request carries no
	                // Authorization header.
	                Map<String, String> params = new HashMap<String, String>();
	                params.put("Content-Type", "application/json; charset=UTF-8");
	                return params;
	            }
	        };
	      
	        // Caching is off, so no stored response is reused for this POST.
	        request.setShouldCache(false);
	        // Volley's default retry count is one and its backoff multiplier is 1, so the retry
	        // doubles the default initial timeout.
	        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	        mAppController.addToRequestQueue(request, "inspection_upload");
	}
	
	
	/**
	 * Produces {"inspections": {...}} with the inspection fields and an
	 * inspection_questions_attributes array. If anything fails, it returns null instead of
	 * throwing, for example when a question list is null or an image cannot be decoded.
	 */
	@SuppressLint("SimpleDateFormat")
	private JSONObject buildJsonData(){
		// Stays empty when there is no recorded date, so recorded_at is then sent as an empty
		// string.
		String formattedDate = "";
		JSONObject jsonObject = new JSONObject();
		try{
			JSONObject json = new JSONObject();
			JSONArray jArray = new JSONArray();
			
			if(mInspectionData.getRecordedDate()!=null){
				// The pattern uses the device's default time zone and a 24-hour clock. For
				// example, five past two in the afternoon is formatted as 14:05:00.
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				formattedDate = dateFormatter.format(mInspectionData.getRecordedDate());
			}
			json.put("day", mInspectionData.getRecordedDay());
			json.put("purpose", mInspectionData.getPurpose());
			json.put("user_id", mInspectionData.getUserId());
			// The entity type is always Vendor, and inspected_entity_id takes the vendor id.
			json.put("inspected_entity_type", "Vendor");
			json.put("inspected_entity_id", mInspectionData.getVendorId());
			json.put("latitude", mInspectionData.getLatitude());
			json.put("longitude", mInspectionData.getLongitude());
			json.put("recorded_at", formattedDate);
			// The questions array is only put inside this loop, so with no submitted questions the
			// inspection_questions_attributes key is left out entirely.
			for(SubmittedQuestionData questionData:mInspectionData.getSubmittedQuestionData()){
				JSONObject question = new JSONObject();
				question.put("question_id", questionData.getQuestionId());
				JSONArray optionsArray = new JSONArray();
				
				// Each submitted option becomes one answer object. A question with two chosen
				// options produces an array of two entries.
				for(SubmittedOptions options:questionData.getSubmittedOptions()){
					JSONObject att = new JSONObject();
					// free-text questions send the typed answer, others the chosen option id
					if(questionData.getOptionType().equalsIgnoreCase("Input")){
						att.put("answer", options.getOptionTitle());
					}else{
						att.put("option_id", options.getOptionId());
					}
					optionsArray.put(att);
				}
				// The answers array is attached even when it is empty.
				question.put("inspection_question_asnwers_attributes", optionsArray);
				
				// Images are optional. The images key is added only when the list is non-null and
				// non-empty.
				if(questionData.getSubmittedQuestionImages()!=null && !questionData.getSubmittedQuestionImages().isEmpty()){
					JSONArray imageArray = new JSONArray();
					for(SubmittedQuestionImage image:questionData.getSubmittedQuestionImages()){
						JSONObject imgObject = new JSONObject();
						// Every image is labelled JPEG, which matches getInspectionImage
						// re-encoding each file as JPEG whatever its stored format.
						imgObject.put("content_type", "image/jpeg");
						imgObject.put("file_name", image.getImageName());
						String imgPath = image.getImagePath();
						imgObject.put("data_image", getInspectionImage(imgPath));
						imageArray.put(imgObject);
					}
					question.put("inspection_question_images_attributes", imageArray);
				}
				jArray.put(question);
				// Putting the same array again on each pass just replaces the key with the same
				// growing array, so the final object holds every question.
				json.put("inspection_questions_attributes", jArray);
			}
			jsonObject.put("inspections",json);
			
			Log.i(TAG, "buildJsonData: "+jsonObject);
			
		} catch (JSONException e) {
			// Both handlers log to Crashlytics and return null, so the caller sees null instead of
			// an exception.
			Crashlytics.logException(e);
			Log.e(TAG, "buildJsonData json exception: ", e);
			return null;
		}catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "buildJsonData exception: ", e);
			return null;
		}
	return jsonObject;
	}
	
	/**
	 * Decodes the file at path into a Bitmap, re-compresses it as JPEG and returns the bytes as
	 * Base64 text.
	 */
	private String getInspectionImage(String path){
		byte[] imageBytes;
		 File file = new File(path);
		 // a missing image file is sent as empty data
		 if(file.exists()){
			 // decodeFile returns null for a file it cannot decode. The resulting exception is
			 // caught in buildJsonData, and the upload then reports an error to the listener.
			 Bitmap bmp = BitmapFactory.decodeFile(path);
		        ByteArrayOutputStream bao = new ByteArrayOutputStream();
		        // At quality 100 the output keeps the most detail, and the whole image sits in
		        // memory as both a Bitmap and a byte array.
		        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bao);
		        imageBytes = bao.toByteArray();
		 }else{
			 imageBytes = new byte[0];
		 }
		 // Base64.DEFAULT inserts line breaks into long output, so the encoded text spans several
		 // lines.
		 String encodedString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
		 return encodedString;
	}
	
}
