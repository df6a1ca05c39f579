/*
 * Checks on a background thread whether any vendor product rows exist for one vendor id and hands
 * the answer to a ResponseListener<Boolean> on the main thread. doInBackground stores the answer
 * in hasProduct and returns 1, or returns 2 on any exception. onPostExecute reads hasProduct only
 * when the code is 1.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

public class DetermineVendorProductExistanceAsyncTask extends AsyncTask<String, Integer, Integer> {

    private DatabaseHelper mDatabaseHelper;
    private Vendors mVendor;

    /**
     * Written on the background thread and read in onPostExecute; it stays false when the query
     * fails.
     */
    private boolean hasProduct;
    private ResponseListener<Boolean> listener;

    public DetermineVendorProductExistanceAsyncTask(Context context, Vendors selectedItem, ResponseListener<Boolean> listener) {
        this.mVendor = selectedItem;
        this.listener = listener;

        if (context != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {

        try {
            // A null context or a null vendor makes this line throw, and the catch turns that into
            // code 2.
            hasProduct = !mDatabaseHelper.getVendorProductDao().getDataByVendorId(mVendor.getVendorId()).isEmpty();

            return 1;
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
            listener.onResponseReceive(hasProduct);
        } else if (integer == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        }
    }
}
