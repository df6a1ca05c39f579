/*
 * Finds the visit records for one vendor on the current date and passes the last record in that
 * list to a listener on the main thread, or null when there is none. doInBackground formats today
 * as a yyyy-MM-dd string in the default time zone and queries the visit history DAO with the
 * vendor id and that string. onPostExecute maps status 1 to onResponseReceive and statuses 2 and 3
 * (SQLException, other exception) to onError.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * THIS ASYNC TASK IS USED FOR GETTING CURRENT VISIT STATUS OF A PARTICULAR VENDOR;
 */
public class RetrieveVisitStatusAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    private Vendors mVendor;
    private ResponseListener<VisitHistoryData> listener;
    private VisitHistoryData visitHistoryData;

    public RetrieveVisitStatusAsynctask(Context context, Vendors vendor, ResponseListener<VisitHistoryData> listener) {

        this.mVendor = vendor;
        this.listener = listener;
        // With a null context the helper stays null, so the query throws and the generic catch
        // reports status 3.
        if (context != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {
            // The formatter is created inside the background step for each run rather than kept in
            // a field.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = dateFormat.format(Calendar.getInstance().getTime());
            List<VisitHistoryData> visitHistoryDataList = mDatabaseHelper.getVisitHistoryDao().getVendorVisitDataUsingDate(mVendor.getVendorId(), date);
            if (visitHistoryDataList != null && !visitHistoryDataList.isEmpty()) {
                // Which record counts as current depends on the order in which the DAO returns
                // rows; the last element is taken.
                visitHistoryData = visitHistoryDataList.get(visitHistoryDataList.size() - 1);
            } else {
                // Set explicitly so that both a null list and an empty list report success with a
                // null record.
                visitHistoryData = null;
            }
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveVisitStatusAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveVisitStatusAsynctask Exception: ", e);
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
        if (response == 1) {
            listener.onResponseReceive(visitHistoryData);
        } else if (response == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (response == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }
}
