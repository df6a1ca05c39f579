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

public class VisitedVendorContractCountAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<Integer> listener;
    private int count;

    public VisitedVendorContractCountAsynctask(Context mContext, ResponseListener<Integer> listener) {
        this.listener = listener;
        if (mContext != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(mContext);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... str) {
        try {
            // Getting start date of a month
            Date start_date = getStartDate();

            // Getting end date of a month
            Date end_date = getEndDate();

            // Find number of vendor contract visited in current month
            count = (int) mDatabaseHelper.getContractDaoController().getDataCountBetweenDate(start_date, end_date);
            return 1;
        } catch (SQLException s) {
            Crashlytics.logException(s);
            Log.e(TAG, "VisitedVendorContractCountAsynctask SQLException: ", s);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "VisitedVendorContractCountAsynctask Exception: ", e);
            return 3;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result == 1) {
            listener.onResponseReceive(count);
        } else if (result == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (result == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }

    /**
     * Method to getting start date of a month
     */
    private Date getStartDate() {
        // Getting Calendar instance
        Calendar calendarStartDate = Calendar.getInstance();

        // Set the day of the month first day
        calendarStartDate.set(Calendar.DAY_OF_MONTH, 1);

        // Set the hour of the day beginning of the day
        calendarStartDate.set(Calendar.HOUR_OF_DAY, 0);

        // Set the minutes of the hour beginning of minutes
        calendarStartDate.set(Calendar.MINUTE, 0);

        // Set the seconds of the minutes beginning of seconds
        calendarStartDate.set(Calendar.SECOND, 0);
        calendarStartDate.set(Calendar.MILLISECOND, 0);

        // Start date
        return calendarStartDate.getTime();
    }

    /**
     * Method to getting end date of a month
     */
    private Date getEndDate() {
        // Getting Calendar instance
        Calendar calendarEndDate=Calendar.getInstance();

        // Set the day of the month last day of the month
        calendarEndDate.set(Calendar.DAY_OF_MONTH, calendarEndDate.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Set the hour of the day end of the day
        calendarEndDate.set(Calendar.HOUR_OF_DAY, 23);

        // Set the minutes of the hour end of minutes
        calendarEndDate.set(Calendar.MINUTE, 59);

        // Set the seconds of the minutes end of seconds
        calendarEndDate.set(Calendar.SECOND, 59);
        calendarEndDate.set(Calendar.MILLISECOND, 999);

        // End date
        return calendarEndDate.getTime();
    }

}
