package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/*
*AssignProductToVendor Async task in local DB
* */

public class AssignProductToVendorAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = getClass().getSimpleName();
    private Vendors mVendor;
    private ResponseListener<String> listener;
    private DatabaseHelper mHelper;
    private int syncStatus;
    private List<Product> assignedProductList;


    public AssignProductToVendorAsynctask(Context context, Vendors vendor, int syncStatus, List<Product> assignedProductList, ResponseListener<String> listener) {
        this.mVendor = vendor;
        this.listener = listener;
        this.syncStatus = syncStatus;
        this.assignedProductList = assignedProductList;
        mHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Saves one vendor-product row per product. This method opens no transaction, so rows saved
     * before a failure remain. An empty list returns 1 with nothing saved, and a null list ends
     * with code 3.
     */
    @Override
    protected Integer doInBackground(String... params) {
        try {
            // Taken once before the loop, so every row saved in one run shares the same recorded
            // date.
            String mRecordedDate = getRecordedDate();
            // Local ids start from the clock once and go up by one per row, so rows made in the
            // same millisecond don't share an id.
            long mLocalId = createVendorProductId();
            for (Product productItem : assignedProductList) {
                VendorProductData mVenProData = new VendorProductData(mVendor, productItem);
                // syncStatus 0 gives the row the next local id. Any other status keeps the
                // product's existing vendor product id.
                if (syncStatus == 0) {
                    mVenProData.setId(mLocalId++);
                } else {
                    mVenProData.setId(productItem.getVendorProductId());
                }
                mVenProData.setRecordedDate(mRecordedDate);
                mVenProData.setCategoryId(productItem.getMenuCategoryId());
                mVenProData.setSyncStatus(syncStatus);
                mHelper.getVendorProductDao().saveVendorProductData(mVenProData);
            }
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "doInBackground SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "doInBackground Exception: ", e);
            return 3;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // Codes 1, 2 and 3 come from doInBackground; 2 is a database error and 3 is any other
        // failure.
        if (integer == 1) {
            listener.onResponseReceive("ok");
        } else if (integer == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (integer == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }

   // get the current date for the recorded date column in VendorProduct table
    @SuppressLint("SimpleDateFormat")
    private String getRecordedDate() {
        // 24-hour clock in the device's default time zone, for example 14:05:09 for 2:05:09 pm.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = dateFormat.format(Calendar.getInstance().getTime());
        return date;
    }
// create a vendor product id with current millisecond
    private long createVendorProductId() {
        // The wall-clock time in milliseconds when the task runs.
        long mMilliSec = System.currentTimeMillis();
        return mMilliSec;

    }
}
