/*
 * Saves a new visit history record or updates an existing one on a background thread, then reports
 * the outcome to a listener on the main thread. doInBackground returns 1 when the DAO call returns
 * normally, 2 on SQLException and 3 on any other exception. Both failures are logged to
 * Crashlytics and Logcat. onPostExecute maps 1 to onResponseReceive("ok"), and 2 or 3 to onError
 * with the same code and the same user-facing message.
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

public class SaveOrUpdateVisitRemarksAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = getClass().getSimpleName();
    private VisitHistoryData visitHistoryData;

    private ResponseListener<String> listener;
    private DatabaseHelper mDatabaseHelper;
    private int requestType;

    public SaveOrUpdateVisitRemarksAsynctask(Context context, VisitHistoryData data, int requestType, ResponseListener<String> listener) {

        this.visitHistoryData = data;
        this.requestType = requestType;
        this.listener = listener;
        // With a null context the helper stays null, so either DAO call throws a
        // NullPointerException that the generic catch reports as status 3.
        if (context != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {

            // 1 saves a new visit record, 2 updates an existing one
            if (requestType == 1) {
                mDatabaseHelper.getVisitHistoryDao().saveVisitHistoryData(visitHistoryData);
            } else if (requestType == 2) {
                mDatabaseHelper.getVisitHistoryDao().updateVisitHistoryData(visitHistoryData);
            }
            // A requestType other than 1 or 2 runs neither DAO call but still reaches here, so the
            // listener hears "ok" although nothing was written.
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "SaveOrUpdateVisitRemarksAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "SaveOrUpdateVisitRemarksAsynctask Exception: ", e);
            return 3;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer response) {
        super.onPostExecute(response);

        // The Integer status is unboxed for each comparison; 1, 2 and 3 are the only values
        // doInBackground returns.
        if (response == 1) {
            listener.onResponseReceive("ok");
        } else if (response == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (response == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }
}
