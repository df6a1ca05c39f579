/*
 * Loads, off the main thread, the inspection records that the inspection DAO returns for the span
 * from the first to the last millisecond of the current calendar month, then passes them to a
 * ResponseListener on the UI thread. doInBackground builds both bounds with getStartDate and
 * getEndDate, runs one query and stores the copy in a field. onPostExecute reads that field
 * together with a result code to choose the listener call: 1 is success, 2 is an SQLException and
 * 3 is any other exception.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RetrieveInspectionHistoryDataAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Assigned only on the success path, so it stays null when code 2 or 3 is returned.
     */
    private List<InspectionData> inspectionDataList;
    private ResponseListener<List<InspectionData>> listener;
    private DatabaseHelper mDatabaseHelper;

    public RetrieveInspectionHistoryDataAsynctask(Context context, ResponseListener<List<InspectionData>> listener) {
        this.listener = listener;
        // Without a context mDatabaseHelper stays null, so doInBackground hits a
        // NullPointerException, which the generic catch turns into code 3.
        if (context != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            Date startDate, endDate;
            startDate = getStartDate();
            endDate = getEndDate();

            // The DAO result is copied into a new ArrayList before it is stored for onPostExecute.
            ArrayList<InspectionData> mList = new ArrayList<>(mDatabaseHelper.getInspectionDao().getInspectionBetweenDate(startDate, endDate));
            inspectionDataList = mList;
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveInspectionHistoryDataAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveInspectionHistoryDataAsynctask Exception: ", e);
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
        if (integer == 1) {
            listener.onResponseReceive(inspectionDataList);
        } else if (integer == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (integer == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }

    private Date getStartDate() {
        Calendar calendar = Calendar.getInstance();
        // Start is day 1 of the current month at 00:00:00.000 local time.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private Date getEndDate() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the real last day of this month, such as 28 or 29 in February and
        // 30 in April, so the range closes at 23:59:59.999 on that day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}
