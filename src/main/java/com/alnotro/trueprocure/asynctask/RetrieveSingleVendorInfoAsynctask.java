/*
 * Loads one vendor by id from the local database in the background and passes it to a
 * ResponseListener. SQLException and every other exception both produce code 2, which is reported
 * as onError(2, "error").
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;

public class RetrieveSingleVendorInfoAsynctask extends AsyncTask<String, Integer, Integer> {
    /**
     * Set once in the constructor and used as the only lookup key.
     */
    private final int vendorId;
    private Vendors mVendor;
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<Vendors> listener;

    public RetrieveSingleVendorInfoAsynctask(Context context, int vendorId, ResponseListener<Vendors> listener) {
        this.listener = listener;
        this.vendorId = vendorId;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            // The result is passed on unchecked, so a null from getVendorDetail still returns code
            // 1 and reaches onResponseReceive as null.
            mVendor = mDatabaseHelper.getVendorDaoController().getVendorDetail(vendorId);
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            return 2;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if (integer == 1) {
            listener.onResponseReceive(mVendor);
        } else if (integer == 2) {
            listener.onError(2, "error");
        }
    }
}
