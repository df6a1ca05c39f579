/*
 * Loads, on a worker thread, the work status rows that the work status DAO reports as unsynced and
 * passes them to a ResponseListener on the main thread. onPostExecute uses the status code
 * returned by doInBackground to choose between delivering workStatusList and calling onError with
 * the matching code.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.WorkStatus;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RetrieveUnsyncedWorkStatusAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();

    private DatabaseHelper mDatabaseHelper;

    private ResponseListener<List<WorkStatus>> listener;
    /**
     * Assigned only in doInBackground, after the DAO query returns. If the query throws, the field
     * stays null, but onPostExecute then reports an error and does not read it.
     */
    private List<WorkStatus> workStatusList;

    public RetrieveUnsyncedWorkStatusAsynctask(Context context, ResponseListener<List<WorkStatus>> listener) {
        this.listener = listener;

        if (context!=null){
            mDatabaseHelper= DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... strings) {

        try {

            List<WorkStatus> unsyncWorkStatusList = mDatabaseHelper.getWorkStatusDao().getUnsyncStatusData();

            workStatusList = new ArrayList<>();

            // A null or empty DAO result still counts as success and yields an empty list, never
            // null.
            if (unsyncWorkStatusList!=null && !unsyncWorkStatusList.isEmpty()){
                workStatusList.addAll(unsyncWorkStatusList);
            }

            // 1 = success, 2 = SQLException, 3 = any other exception; both errors share one
            // message and differ only in code.
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);

            Log.e(TAG,"RetrieveUnsyncedWorkStatusAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);

            Log.e(TAG,"RetrieveUnsyncedWorkStatusAsynctask Exception: ", e);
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
            listener.onResponseReceive(workStatusList);
        }else if (integer==2){
            listener.onError(2, "oops!something went wrong..please try after sometime");
        }else if (integer==3){
            listener.onError(3,"oops!something went wrong..please try after sometime");
        }
    }
}
