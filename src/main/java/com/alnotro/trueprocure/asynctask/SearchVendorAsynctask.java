/*
 * Searches stored vendors by a text query on a background thread and passes the matches to the
 * listener. doInBackground fills mVendorList from the vendor DAO's search, and onPostExecute
 * delivers it on the main thread, or reports code 2 if an exception was thrown.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.util.ArrayList;

public class SearchVendorAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();
    private ResponseListener<ArrayList<Vendors>> listener;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Shared between doInBackground and onPostExecute; it remains null when the query is null or
     * empty, and that null is what the listener receives on success.
     */
    private ArrayList<Vendors> mVendorList;
    private String searchString;

    public SearchVendorAsynctask(Context context, String searchString,
                                 ResponseListener<ArrayList<Vendors>> listener) {

        this.searchString = searchString;
        this.listener = listener;

        // set database helper instance
        this.mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... strings) {

        try {

            if (searchString != null && !searchString.isEmpty()) {

                // The DAO result is copied into a new ArrayList matching the listener's type; a
                // null result would throw and be reported as code 2.
                mVendorList = new ArrayList<>(mDatabaseHelper.getVendorDaoController().getSearchVendor(searchString));
            }

            return 1;

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "doInBackground exception: " + e);
            return 2;
        }
    }

    @Override
    protected void onPostExecute(Integer value) {
        super.onPostExecute(value);

        if (value == 1) {

            listener.onResponseReceive(mVendorList);

        } else if (value == 2) {

            listener.onError(2, "error");
        }
    }
}
