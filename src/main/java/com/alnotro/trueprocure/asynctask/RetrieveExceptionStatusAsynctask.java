/*
 * Checks on a background thread whether any work status was recorded today in the local database,
 * and reports the answer as a Boolean to a ResponseListener. Here code 2 is a valid "no" rather
 * than an error: 1 sends true and 2 sends false. Only 3 (SQLException) and 4 (other exceptions)
 * reach onError.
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
import java.util.Calendar;
import java.util.Date;

/**
 * This class gets exception status data from local db and return to {@link ResponseListener} implementation.
 *
 */
public class RetrieveExceptionStatusAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<Boolean> listener;

    public RetrieveExceptionStatusAsynctask(Context mContext, ResponseListener<Boolean> listener) {
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @Override
    protected Integer doInBackground(String... voids) {
        try {
            // Today's Start Date & End Time.
            Date todayStartTime = getTodayStartTime();
            Date todayEndTime = getTodayEndTime();

            // Only emptiness matters, so the element type is left as a wildcard. If the DAO
            // returns null, the copy throws and the result is 4.
            ArrayList<?> workStatuses = new ArrayList<>(mDatabaseHelper.getWorkStatusDao().getDataBetweenDate(todayStartTime, todayEndTime));
            if (!workStatuses.isEmpty())
                return 1;
            else
                return 2;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveExceptionStatusAsynctask SQLException: ", e);
            return 3;

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveExceptionStatusAsynctask Exception: ", e);
            return 4;

        }
    }


    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result == 1) {
            listener.onResponseReceive(true);
        } else if (result == 2) {
            listener.onResponseReceive(false);
        } else if (result == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        } else if (result == 4) {
            listener.onError(4, "oops!something went wrong..please try after sometime");
        }
    }

    /**
     * Today's bounds come from the device clock in the default time zone, running from
     * 00:00:00.000 here to 23:59:59.999 in getTodayEndTime, so a record at any moment of the
     * current day falls inside the range.
     */
    private Date getTodayStartTime() {
        Calendar todayStartTime = Calendar.getInstance();
        todayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        todayStartTime.set(Calendar.MINUTE, 0);
        todayStartTime.set(Calendar.SECOND, 0);
        todayStartTime.set(Calendar.MILLISECOND, 0);
        return todayStartTime.getTime();
    }

    private Date getTodayEndTime() {
        Calendar todayEndTime = Calendar.getInstance();
        todayEndTime.set(Calendar.HOUR_OF_DAY, 23);
        todayEndTime.set(Calendar.MINUTE, 59);
        todayEndTime.set(Calendar.SECOND, 59);
        todayEndTime.set(Calendar.MILLISECOND, 999);
        return todayEndTime.getTime();
    }
}
