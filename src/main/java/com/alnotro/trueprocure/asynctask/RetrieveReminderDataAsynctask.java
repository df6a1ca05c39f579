/*
 * Fetches, in the background, the visit-history rows that the out-time reminder query returns for
 * today's date, and keeps only those whose vendor is still found by getVendorDetail. The result
 * goes to a ResponseListener. The date key is today formatted as yyyy-MM-dd in the default time
 * zone. Code 1 is success, 2 is an SQLException and 3 is any other exception, each mapped to its
 * own listener call.
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RetrieveReminderDataAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private List<VisitHistoryData> visitHistoryList;
    private ResponseListener<List<VisitHistoryData>> listener;
    private DatabaseHelper mDatabaseHelper;

    public RetrieveReminderDataAsynctask(Context context, ResponseListener<List<VisitHistoryData>> listener) {
        this.listener = listener;
        if (context != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(context);
        }
    }

    /**
     * Suppresses the lint warning about building a SimpleDateFormat without an explicit Locale;
     * the default locale is used.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected Integer doInBackground(String... params) {
        try {
            Date date = Calendar.getInstance().getTime();
            String day = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
            List<VisitHistoryData> dataList = mDatabaseHelper.getVisitHistoryDao().getOuttimeReminderData(day);
            // The list is created before the null and empty checks, so the listener receives an
            // empty list rather than null when the query finds nothing.
            visitHistoryList = new ArrayList<>();
            if (dataList != null && !dataList.isEmpty()) {
                for (VisitHistoryData data : dataList) {
                    // One vendor lookup is made per row; rows whose lookup returns null are
                    // dropped, and the rest keep their query order.
                    Vendors vendors = mDatabaseHelper.getVendorDaoController().getVendorDetail(data.getVendorId());
                    if (vendors != null) {
                        visitHistoryList.add(data);
                    }
                }
            }
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveReminderDataAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveReminderDataAsynctask Exception: ", e);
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
            listener.onResponseReceive(visitHistoryList);
        } else if (integer == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (integer == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }
}
