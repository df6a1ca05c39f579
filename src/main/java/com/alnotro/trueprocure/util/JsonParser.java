/*
 * Builds the JSON request bodies the app sends for vendors, vendor products, contracts, visit
 * history and work status, and turns response strings into model objects with Gson. Each generator
 * fills an inner detail object, then puts it under one top-level key, mostly beside device_id and
 * email. Exceptions are logged, not thrown, so callers always get an object, possibly missing
 * keys. Every date field formatted here goes through getRecordedDate, which gives an empty string
 * for a null date.
 */
package com.alnotro.trueprocure.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.model.WorkStatus;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser<T> {

	private final String TAG = getClass().getSimpleName();

	/**
	 * Any parse failure, such as malformed JSON or a type mismatch, is reported to Crashlytics and
	 * null is returned, so callers must check for null.
	 */
	public T processResponse(String jsObject,Class<T> classObt) { 
		T object = null;
		try {
			Gson gson = new Gson();
			object = gson.fromJson(jsObject, classObt);
		} catch (Exception e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * The vendor fields go under vendor_details together with one user_vendors_attributes entry
	 * linking userId to the vendor, and product entries are added only when there are some.
	 */
	public JSONObject genarateVendorJson(Vendors vendor,String deviceId,String email,int unitId,
			int userId) {
		JSONObject jsonResponse = new JSONObject();
		JSONObject jsobject = new JSONObject();
		JSONArray userAttributeArray = new JSONArray();
		JSONObject userAttributeObject = new JSONObject();
		try {
			
			jsobject.put("name",vendor.getVendorName());
			jsobject.put("address", vendor.getVendorAddress());
			jsobject.put("phone", vendor.getVendorContactNo());
			jsobject.put("address_phone_no", vendor.getAlternateContactNo());
			jsobject.put("unit_id", unitId);
			jsobject.put("email",vendor.getVendorEmailId());
			jsobject.put("pan_no", vendor.getVendorPAN());
			jsobject.put("gst_hash", vendor.getVendorGstn());
			jsobject.put("latitude", vendor.getLatitude());
	        jsobject.put("longitude", vendor.getLongitude());
	        jsobject.put("recorded_at", vendor.getRecordedDate());
	        
	        userAttributeObject.put("visit_date",vendor.getRecordedDate());
	        userAttributeObject.put("user_id", userId);
	        userAttributeObject.put("recorded_at", vendor.getRecordedDate());
	        // The array always holds exactly this one entry.
	        userAttributeArray.put(userAttributeObject);
		    jsobject.put("user_vendors_attributes", userAttributeArray); 

		    // When the product list is null or empty, vendor_products_attributes is left out
		    // entirely rather than sent as an empty array.
		    if (vendor.getVendorProductList()!= null && !vendor.getVendorProductList().isEmpty()) {
			JSONArray jsonArray = new JSONArray();
		     	for (VendorProductData vendorProductData : vendor.getVendorProductList()) {
					JSONObject vendorProductObject = new JSONObject();
					vendorProductObject.put("product_id",vendorProductData.getProducts().getProductId());
			     	vendorProductObject.put("price",vendorProductData.getProducts().getSellPrice());
					vendorProductObject.put("tax_group_id",vendorProductData.getProducts().getTaxGroupId());
					vendorProductObject.put("recorded_at", vendorProductData.getRecordedDate());
					jsonArray.put(vendorProductObject);
				}
		     	jsobject.put("vendor_products_attributes", jsonArray);;
			
			}
			// These top-level keys are added last, so any exception above returns an empty object;
			// for example a product whose getProducts() is null throws NullPointerException, the
			// generic catch logs it, and the result is {}.
			jsonResponse.put("vendor_details", jsobject);
			jsonResponse.put("device_id", deviceId);
			jsonResponse.put("email", email);
			
		} catch (JSONException e) {
			Log.e(TAG, "genarateContractJson json exception: ", e);
		}catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "genarateContractJson exception: ", e);
		}
		return jsonResponse;
	}
	
	/**
	 * Sends only the vendor id and its product list under vendor_product_details, with the array
	 * keyed vendor_products; with no products, the inner object holds just vendor_id.
	 */
	public JSONObject genarateVendorProductJson(Vendors vendor,String deviceId,String email) {
		JSONObject jsonResponse = new JSONObject();
		JSONObject jsobject = new JSONObject();
		try {

			jsobject.put("vendor_id",vendor.getVendorId());

			if (vendor.getVendorProductList() != null && !vendor.getVendorProductList().isEmpty()) {
				JSONArray jsonArray = new JSONArray();
				for (VendorProductData vendorProductData : vendor.getVendorProductList()) {
					JSONObject vendorProductObject = new JSONObject();
					vendorProductObject.put("product_id",vendorProductData.getProducts().getProductId());
					vendorProductObject.put("price",vendorProductData.getProducts().getSellPrice());
					vendorProductObject.put("tax_group_id",vendorProductData.getProducts().getTaxGroupId());
					vendorProductObject.put("recorded_at", vendorProductData.getRecordedDate());
					jsonArray.put(vendorProductObject);
				}

				jsobject.put("vendor_products", jsonArray);
			}
			jsonResponse.put("vendor_product_details",jsobject);
			jsonResponse.put("device_id", deviceId);
			jsonResponse.put("email", email);

		} catch (JSONException e) {
			Log.e(TAG, "genarateContractJson json exception: ", e);
		}catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "genarateContractJson exception: ", e);
		}
		return jsonResponse;
	}

	/**
	 * Prices come from productList, not from the vendor, and each entry is stamped with the
	 * current time.
	 */
	public JSONObject genarateInstantVendorProductJson(Vendors vendor,List<Product> productList,String deviceId,String email) {
		JSONObject jsonResponse = new JSONObject();
		JSONObject jsobject = new JSONObject();
		try {

			jsobject.put("vendor_id",vendor.getVendorId());

			if (productList != null && !productList.isEmpty()) {
				JSONArray jsonArray = new JSONArray();
				for (Product product : productList) {
					JSONObject vendorProductObject = new JSONObject();
					vendorProductObject.put("product_id",product.getProductId());
					vendorProductObject.put("price",product.getSellPrice());
					vendorProductObject.put("tax_group_id",product.getTaxGroupId());
					// Calendar.getInstance() is called once per product, so the timestamps in a
					// long list can differ by a second.
					vendorProductObject.put("recorded_at", getRecordedDate(Calendar.getInstance().getTime()));
					jsonArray.put(vendorProductObject);
				}

				jsobject.put("vendor_products", jsonArray);
			}
			jsonResponse.put("vendor_product_details",jsobject);
			jsonResponse.put("device_id", deviceId);
			jsonResponse.put("email", email);

		} catch (JSONException e) {
			Log.e(TAG, "genarateContractJson json exception: ", e);
		}catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "genarateContractJson exception: ", e);
		}
		return jsonResponse;
	}

	/**
	 * The details array comes from genarateContractDetails, which catches its own JSONException; a
	 * failure there yields a shorter array instead of stopping this method.
	 */
	public JSONObject genarateContractJson(Contracts contracts,String deviceId,String email) {
		JSONObject jsonResponse = new JSONObject();
		JSONObject jsobject = new JSONObject();
		try {
			jsobject.put("vendor_id",contracts.getVendorId());
			jsobject.put("unit_id",contracts.getUnitId());
			jsobject.put("latitude", contracts.getContractSubmissionLatitude());
			jsobject.put("longitude", contracts.getContractSubmissionLongitude());
			jsobject.put("visited_by", contracts.getUserId());
			jsobject.put("recorded_at", getRecordedDate(contracts.getContractRecordedDate()));
			// device_id and email sit at the top level, beside vendor_contract_details rather than
			// inside it.
			jsobject.put("vendor_product_prices_attributes",genarateContractDetails(contracts));
			jsonResponse.put("device_id", deviceId);
			jsonResponse.put("email", email);
			jsonResponse.put("vendor_contract_details", jsobject);

		} catch (JSONException e) {
			Log.e(TAG, "genarateContractJson json exception: ", e);
		}catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "genarateContractJson exception: ", e);
		}
		return jsonResponse;
	}

	/**
	 * Makes one entry per contract product, copying the contract's submission coordinates and
	 * recorded date into each; a JSONException ends the loop, and the entries built so far are
	 * returned.
	 */
	private JSONArray genarateContractDetails(Contracts contracts) {
		JSONArray jsobject = new JSONArray();
		try {
			for (Product product : contracts.getContractProducts()) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("vendor_product_id", product.getVendorProductId());
				jsonObject.put("product_id",product.getProductId());
				// source_location and discount are sent only when non-empty.
				if (product.getSourceLocation() != null && !product.getSourceLocation().isEmpty()) {
					jsonObject.put("source_location",product.getSourceLocation()); 
				}

				jsonObject.put("latitude",contracts.getContractSubmissionLatitude());
				jsonObject.put("longitude",contracts.getContractSubmissionLongitude());
				jsonObject.put("delivery_starts",product.getValidityStartDate());
				jsonObject.put("delivery_ends",product.getValidityEndDate());
				// A destination is sent only for a drop location with a non-zero id, and then both
				// its id and its type are sent.
				if (product.getDropLocation() != null && product.getDropLocation().getId() !=0) {
					jsonObject.put("destination_id", product.getDropLocation().getId());
					jsonObject.put("destination_type", product.getDropLocation().getType());
				} 
				// When delivery is included in the price the rate is sent as 0, and
				// delivery_charge_inclision below also carries the flag.
				if (product.isInclusiveDeliveryRate()) {
					jsonObject.put("delivery_rate_per_km",0); 
				} else {
					jsonObject.put("delivery_rate_per_km",product.getDeliveryRate());
				}

				if (product.getDiscount() != null && !product.getDiscount().isEmpty()) {
					jsonObject.put("discount",product.getDiscount()); 
				}
				jsonObject.put("quantity",product.getRequiredQty());
				jsonObject.put("tax_inclusion",product.isInclusiveTax());
				jsonObject.put("delivery_charge_inclision",product.isInclusiveDeliveryRate());
				jsonObject.put("total_agreed_qty",product.getAgreedQuantity());
				jsonObject.put("unit_price",product.getContractPrice());
				jsonObject.put("supply_interval",product.getRequiredQtySupplyInterval());
				jsonObject.put("recorded_at", getRecordedDate(contracts.getContractRecordedDate()));
				jsobject.put(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsobject;
	}



	/**
	 * Hashes the string's bytes in the platform default charset with MD5 and returns the digest as
	 * hex, or "" if MD5 is unavailable.
	 */
	private String genMD5Hash(String mobileNo) {
		StringBuilder sb = new StringBuilder();
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(mobileNo.getBytes());
			byte[] messageDigest = digest.digest();

			for (int i = 0; i < messageDigest.length; i++) {
				// The & 0xFF maps each signed byte to 0–255; toHexString adds no leading zero, so
				// byte 0x05 becomes "5" and the result can be shorter than 32 characters.
				sb.append(Integer.toHexString((messageDigest[i] & 0xFF)));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		return sb.toString();
	}

	/**
	 * Unlike the other generators, this one sends no email; device_id goes inside
	 * visiting_history, and visited_entity_type is always "Vendor".
	 */
	public JSONObject genarateVisitHistoryJson(VisitHistoryData visitHistoryData,String deviceId,int unitId) {
		JSONObject jsonResponse = new JSONObject();
		JSONObject jsobject = new JSONObject();
		try {
			jsobject.put("day", visitHistoryData.getRecordedDay());
			jsobject.put("in_time",visitHistoryData.getInTime());
			jsobject.put("out_time",visitHistoryData.getOutTime());
			jsobject.put("latitude",visitHistoryData.getCheckinLatitude());
			jsobject.put("longitude",visitHistoryData.getCheckinLongitude());
			jsobject.put("visited_entity_type","Vendor");
			jsobject.put("visited_entity_id",visitHistoryData.getVendorId());
			jsobject.put("visiting_type",visitHistoryData.getVisitType());
			jsobject.put("visting_reason", visitHistoryData.getVisitReason());
			jsobject.put("visiting_remarks", visitHistoryData.getVisitRemarks());
			jsobject.put("unit_id", unitId);
			jsobject.put("user_id",visitHistoryData.getUserId());
			jsobject.put("device_id",deviceId);
			jsobject.put("recorded_at", getRecordedDate(visitHistoryData.getRecordedDate()));
			jsonResponse.put("visiting_history", jsobject);
		} catch (JSONException e) {
			Log.e(TAG, "genarateVisitHistoryJson json exception: ", e);
		} catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "genarateVisitHistoryJson exception: ", e);
		}
		return jsonResponse;
	}

	/**
	 * device_id is written twice, inside user_work_statuses and at the top level.
	 */
	public JSONObject genarateWorkStatusJson(WorkStatus workStatus,String deviceId,String email) {
		JSONObject jsonResponse = new JSONObject();
		JSONObject jsobject = new JSONObject();
		try {
			jsobject.put("latitude", workStatus.getLatitude());
			jsobject.put("longitude", workStatus.getLongitude());
			jsobject.put("work_status", workStatus.getStatus());
			jsobject.put("remarks",workStatus.getRemarks());
			jsobject.put("user_id",workStatus.getUserId());
			jsobject.put("recorded_at",getRecordedDate(workStatus.getRecordedDate()));
			jsobject.put("device_id",deviceId);
			jsonResponse.put("device_id", deviceId);
			jsonResponse.put("email", email);
			jsonResponse.put("user_work_statuses", jsobject);

		} catch (JSONException e) {
			Log.e(TAG, "genarateContractJson json exception: ", e);
		}catch (Exception e) {
			Crashlytics.logException(e);
			Log.e(TAG, "genarateContractJson exception: ", e);
		}
		return jsonResponse;
	}


	/**
	 * A null date gives "", so recorded_at is sent as an empty string rather than left out; a new
	 * formatter is made per call, using the device's default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getRecordedDate(Date recordedDate) {
		String recordedFormatDate = "";
		if (recordedDate != null) {
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			recordedFormatDate = df2.format(recordedDate);
		} 
		return recordedFormatDate;
	}

}
