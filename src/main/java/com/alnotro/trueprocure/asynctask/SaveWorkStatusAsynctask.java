/*
 * Saves one WorkStatus record to the database on a background thread and reports the outcome.
 * doInBackground returns 1 on success, 2 for a SQLException and 3 for any other exception, logging
 * each failure to Crashlytics and Logcat. onPostExecute passes the code to the listener on the
 * main thread, with the same message for both failure codes.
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

public class SaveWorkStatusAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<String> listener;
    private WorkStatus workStatusData;

    public SaveWorkStatusAsynctask(Context context, WorkStatus workStatusData,
                                   ResponseListener<String> listener) {

        this.workStatusData = workStatusData;
        this.listener = listener;

        // set database helper instance
        if (context != null) {
            // Runs only with a non-null context; otherwise the helper stays null, doInBackground
            // throws a NullPointerException and the generic catch maps it to code 3.
            this.mDatabaseHelper = DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... strings) {

        try {

            mDatabaseHelper.getWorkStatusDao().saveWorkStatusData(workStatusData);

            return 1;

        } catch (SQLException e) {
            // Database errors are told apart from other failures only by the code, 2 here against
            // 3 below.
            Crashlytics.logException(e);
            Log.e(TAG, "SaveWorkStatusAsynctask SQLException: ", e);
            return 2;

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "SaveWorkStatusAsynctask Exception: ", e);
            return 3;
        }
    }

    @Override
    protected void onPostExecute(Integer value) {
        super.onPostExecute(value);

        // A value other than 1, 2 or 3 triggers no listener call.
        if (value == 1) {

            listener.onResponseReceive("ok");

        } else if (value == 2) {

            listener.onError(2, "oops!something went wrong..please try after sometime");

        } else if (value == 3) {

            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }
}
