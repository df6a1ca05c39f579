/*
 * Reads every store from the local database on a background thread and passes the list to the
 * listener, or reports error 2 if the query throws.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Stores;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.util.ArrayList;

public class RetrieveAllStoreAsynctask extends AsyncTask<String, Integer, Integer> {
    private DatabaseHelper mDatabaseHelper;
    /**
     * Created with the task and only appended to, so the listener never receives null.
     */
    private ArrayList<Stores> mStoreList = new ArrayList<>();
    private ResponseListener<ArrayList<Stores>> listener;

    public RetrieveAllStoreAsynctask(Context mContext, ResponseListener<ArrayList<Stores>> listener) {

        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @Override
    protected Integer doInBackground(String... params) {
        Integer status;
        try {
            // If the query throws, the list stays empty, but the listener gets onError rather than
            // that empty list.
            mStoreList.addAll(mDatabaseHelper.getStoreDaoController().getallStore());
            status = 1;
        } catch (Exception e) {
            Crashlytics.logException(e);
            status = 2;
        }
        return status;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        if (status == 1) {
            listener.onResponseReceive(mStoreList);
        } else if (status == 2) {
            listener.onError(2, "error");
        }

    }
}
