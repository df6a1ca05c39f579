/*
 * Reads the day-to-day status names from the local database on a background thread and delivers
 * them to a ResponseListener on the UI thread. Code 1 means success; codes 2 and 3 mean a database
 * failure or another failure.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This AsyncTask will get all the day to day status names from local db.
 *
 */
public class RetrieveDayByDayAsyncTask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    private List<String> dayToDayStatusList;
    private ResponseListener<List<String>> listener;

    public RetrieveDayByDayAsyncTask(Context mContext, ResponseListener<List<String>> listener) {
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @Override
    protected Integer doInBackground(String... voids) {
        try {
            // The names are copied into dayToDayStatusList, which onPostExecute hands over only
            // when the result is 1. If the DAO returns null, the copy throws and the result is 3.
            dayToDayStatusList = new ArrayList<>(mDatabaseHelper.getDayToDayStatusDao().getStatusNames());
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveExceptionStatusAsynctask SQLException: ", e);
            return 2;

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveExceptionStatusAsynctask Exception: ", e);
            return 3;

        }
    }


    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result == 1) {
            listener.onResponseReceive(dayToDayStatusList);
        } else if (result == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (result == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }
}
