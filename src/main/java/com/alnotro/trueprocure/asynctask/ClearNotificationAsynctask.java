/*
 * Deletes every stored notification on a background thread through the notification DAO's
 * trancateData call, then reports the outcome to a ResponseListener on the main thread.
 * doInBackground turns the work into a result code: 1 when done, 2 for SQLException and 3 for any
 * other exception. onPostExecute maps that code to onResponseReceive("ok") or to onError with the
 * same code.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;

/**
 * <p>
 * Asynctask to delete all notifications.
 */
public class ClearNotificationAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();

    private ResponseListener<String> listener;
    private DatabaseHelper mDatabaseHelper;

    public ClearNotificationAsynctask(Context mContext, ResponseListener<String> listener) {

        this.listener = listener;

        // Without a context the helper stays null, so the later DAO call throws and the task
        // reports code 3.
        if (mContext != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(mContext);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            mDatabaseHelper.getNotificationDao().trancateData();
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "ClearNotificationAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "ClearNotificationAsynctask Exception: ", e);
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

        // Codes 2 and 3 differ only in the error code passed on, and the user message is the same
        // for both; any other code reaches no callback.
        if (integer == 1) {
            listener.onResponseReceive("ok");
        } else if (integer == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (integer == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }
}
