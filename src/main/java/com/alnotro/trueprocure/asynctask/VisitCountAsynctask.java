/*
 * Counts the visit-history records dated within the current calendar month on a background thread
 * and delivers the count to the listener on the main thread. doInBackground stores the count in a
 * field and returns only a status code: 1 for success, 2 for a database error, 3 for any other
 * error. onPostExecute maps that code to onResponseReceive or onError.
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

public class VisitCountAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = getClass().getSimpleName();
    private ResponseListener<Integer> listener;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Written in doInBackground and read in onPostExecute; it is meaningful only when the result
     * code is 1.
     */
    private int count;

    public VisitCountAsynctask(final Context context, ResponseListener<Integer> listener) {
        this.listener = listener;
        // With a null context the helper stays null, so doInBackground throws, takes the general
        // catch and returns code 3.
        if (context != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {
            Date startDate = getStartDate();
            Date endDate = getEndDate();
            // The DAO's count is narrowed to int by the cast.
            count = (int) mDatabaseHelper.getVisitHistoryDao().getDataCountBetweenDate(startDate, endDate);
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG,"VisitCountAsynctask SQLException: ",e);
            return 2;
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG,"VisitCountAsynctask Exception: ",e);
            return 3;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result == 1) {
            listener.onResponseReceive(count);

        } else if (result == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        }
        else if(result == 3){
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }

    private Date getStartDate() {
        Calendar c = Calendar.getInstance();
        // The lower bound is day 1 at 00:00:00.000 in the device's default time zone. In a 30-day
        // month, for example, the range runs to day 30 at 23:59:59.999.
        c.set(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private Date getEndDate() {
        Calendar c = Calendar.getInstance();
        // getActualMaximum gives the current month's real length, from 28 to 31, so February and
        // leap years get the correct last day.
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

}
