/*
 * Loads, on a worker thread, the visit history rows that the visit DAO reports as unsynced and
 * passes them to a ResponseListener on the main thread. doInBackground copies the rows into
 * visitHistoryList and returns a status code. onPostExecute uses that code to choose between
 * delivering the list and calling onError with the matching code.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RetrieveUnsyncVisitDataAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();

    private DatabaseHelper mDatabaseHelper;

    private ResponseListener<List<VisitHistoryData>> listener;
    /**
     * Read only by onPostExecute after result 1. It is still null if the DAO call throws, but in
     * that case it is not delivered.
     */
    private List<VisitHistoryData> visitHistoryList;

    public RetrieveUnsyncVisitDataAsynctask(Context context, ResponseListener<List<VisitHistoryData>> listener) {
        this.listener = listener;

        if (context!=null){
            mDatabaseHelper= DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... strings) {

        try {

            List<VisitHistoryData> unsyncVisitDataList = mDatabaseHelper.getVisitHistoryDao().getUnsyncVisitData();

            visitHistoryList = new ArrayList<>();

            // A null or empty DAO result still counts as success, so the listener gets an empty
            // list rather than null.
            if (unsyncVisitDataList!=null && !unsyncVisitDataList.isEmpty()){
                visitHistoryList.addAll(unsyncVisitDataList);
            }

            // 1 = success, 2 = SQLException, 3 = any other exception, including the
            // NullPointerException from a helper left null by a null context.
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);

            Log.e(TAG,"RetrieveUnsyncVisitDataAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);

            Log.e(TAG,"RetrieveUnsyncVisitDataAsynctask Exception: ", e);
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

        if (integer==1){
            listener.onResponseReceive(visitHistoryList);
        }else if (integer==2){
            listener.onError(2, "oops!something went wrong..please try after sometime");
        }else if (integer==3){
            listener.onError(3,"oops!something went wrong..please try after sometime");
        }
    }
}
