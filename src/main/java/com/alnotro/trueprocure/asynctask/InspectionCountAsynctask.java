/*
 * Counts the inspection records dated within the current calendar month, off the main thread, and
 * hands the count to a ResponseListener on the UI thread. doInBackground builds the month bounds
 * with getStartDate and getEndDate, asks the inspection DAO for the count, keeps it in a field and
 * returns a status code. onPostExecute then turns that status into a callback: 1 passes the stored
 * count to onResponseReceive, 2 (SQLException) and 3 (any other exception) go to onError with the
 * same message.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

public class InspectionCountAsynctask extends AsyncTask<String, Integer, Integer> {

    /**
     * Stays null when the constructor gets a null context; doInBackground then fails on its first
     * use, which lands in the generic catch as status 3.
     */
    private DatabaseHelper mDatabaseHelper;

    private final String TAG = getClass().getSimpleName();

    /**
     * Carries the count from doInBackground to onPostExecute, because the task's Integer result
     * slot is used for the status code instead.
     */
    private int inspectionCount;

    private ResponseListener<Integer> listener;

    public InspectionCountAsynctask(Context context, ResponseListener<Integer> listener) {
        this.listener = listener;
        if (context != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        Integer status;
        try {
            Date startDate = getStartDate();
            Date endDate = getEndDate();
            // The range is inclusive at both ends down to the millisecond, so a record stamped at
            // 23:59:59.999 on the month's last day is still counted.
            inspectionCount = (int) mDatabaseHelper.getInspectionDao().getDataCountBetweenDate(startDate, endDate);
            status = 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "InspectionCountAsynctask SQLException: ", e);
            status = 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "InspectionCountAsynctask Exception: ", e);
            status = 3;
        }
        return status;
    }

    /**
     * Returns the last day of the current month at 23:59:59.999, for example the 29th in a
     * leap-year February.
     */
    private Date getEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Returns the first day of the current month at 00:00:00.000.
     */
    private Date getStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        // Unboxes the status; any value other than 1, 2 or 3 would produce no callback, but
        // doInBackground returns only those three.
        if (status == 1) {
            listener.onResponseReceive(inspectionCount);
        } else if (status == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (status == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }
}
