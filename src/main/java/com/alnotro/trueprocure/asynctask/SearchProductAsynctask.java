/*
 * Searches stored products by a text query off the main thread and hands the matching strings to
 * the listener. The filter type picks the boolean flag passed to the product DAO's search. The
 * result is copied into mProductList, which onPostExecute delivers on the main thread. Any
 * exception is logged and reported as error code 2.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.util.ArrayList;

public class SearchProductAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<ArrayList<String>> listener;
    /**
     * Written in doInBackground and read in onPostExecute; stays null when no search runs.
     */
    private ArrayList<String> mProductList;
    private String searchString;
    private int searchFilterType;

    public SearchProductAsynctask(Context context, String searchString, int searchFilterType,
                                  ResponseListener<ArrayList<String>> listener) {

        this.searchString = searchString;
        this.searchFilterType = searchFilterType;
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

            // A null or empty query skips the search but still returns 1, so the listener receives
            // null rather than an empty list.
            if (searchString != null && !searchString.isEmpty()) {

                // Type 2 passes true; type 1 and every other value pass false.
                switch (searchFilterType) {
                    case 1:
                        // The DAO result is copied into a new ArrayList of the type the listener
                        // expects; a null result would throw here and end as code 2.
                        mProductList = new ArrayList<>(mDatabaseHelper.getProductDaoController().getSearchProduct(searchString, false));
                        break;
                    case 2:
                        mProductList = new ArrayList<>(mDatabaseHelper.getProductDaoController().getSearchProduct(searchString, true));
                        break;
                    default:
                        mProductList = new ArrayList<>(mDatabaseHelper.getProductDaoController().getSearchProduct(searchString, false));
                        break;
                }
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

            listener.onResponseReceive(mProductList);

        } else if (value == 2) {

            listener.onError(2, "error");
        }
    }
}
