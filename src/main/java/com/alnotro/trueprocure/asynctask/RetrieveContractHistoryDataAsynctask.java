/*
 * Fetches the contracts dated within the current calendar month from the local database on a
 * background thread and passes them to a ResponseListener on the UI thread. getStartDate and
 * getEndDate compute the month's bounds from the device clock, and doInBackground queries with
 * them and stores contractList. onPostExecute reports code 1 as a response and codes 2 or 3 as
 * errors.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This class gets current month contracts data from local db and return to {@link ResponseListener} implementation .
 */
public class RetrieveContractHistoryDataAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private ResponseListener<List<Contracts>> listener;
    private DatabaseHelper mDatabaseHelper;
    private List<Contracts> contractList;

    public RetrieveContractHistoryDataAsynctask(Context mContext, ResponseListener<List<Contracts>> listener) {
        this.listener = listener;
        if (mContext != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(mContext);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            Date mStartDate = getStartDate();
            Date mEndDate = getEndDate();
            // The DAO result is copied into a new ArrayList; if the DAO returned null, the
            // constructor throws and the task reports result 3.
            contractList = new ArrayList<>(mDatabaseHelper.getContractDaoController().getContractsBetweenDate(mStartDate, mEndDate));
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveContractHistoryDataAsynctask SQLException: ", e);
            return 2;

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveContractHistoryDataAsynctask Exception: ", e);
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
            listener.onResponseReceive(contractList);
        } else if (result == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (result == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }

    /**
     * First instant of the current month in the default time zone: day 1 at 00:00:00.000.
     */
    private Date getStartDate() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        return startDate.getTime();
    }

    private Date getEndDate() {
        Calendar endDate = Calendar.getInstance();
        // getActualMaximum gives the real length of the current month, so this lands on day 28,
        // 29, 30 or 31 as the calendar requires. The 23:59:59.999 time set below keeps the whole
        // last day inside the range.
        endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);
        endDate.set(Calendar.MILLISECOND, 999);
        return endDate.getTime();
    }

}
