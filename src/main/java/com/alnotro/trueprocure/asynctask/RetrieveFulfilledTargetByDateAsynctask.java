/*
 * Computes on a background thread what percentage of today's scheduled vendors already have a
 * fulfilled target, and passes it to a ResponseListener as a Double. doInBackground counts today's
 * target records by a yyyy-MM-dd date string and counts today's vendors through TodaysTargetCount.
 * It then divides, rounds with roundTwoDecimals and stores the value in
 * targetAccomplishedPercentage for onPostExecute. Codes 1, 2 and 3 mean success, database failure
 * and other failure.
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This AsyncTask will get accomplished percentage of today's target vendors.
 *
 */
public class RetrieveFulfilledTargetByDateAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private ResponseListener<Double> listener;
    private double targetAccomplishedPercentage;
    private DatabaseHelper mDatabaseHelper;

    public RetrieveFulfilledTargetByDateAsynctask(Context mContext, ResponseListener<Double> listener) {
        this.listener = listener;
        if (mContext != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(mContext);
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected Integer doInBackground(String... params) {
        try {
            // The date string uses the default time zone, the same one used for the bounds built
            // by getStartDate and getEndDate.
            String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            // get today's fulfilled targets
            ArrayList<?> purchaseOrderList = new ArrayList<>(mDatabaseHelper.getTargetDao().getTargetByDate(todayDate));

            // get count of today's vendors
            int vendorCount = TodaysTargetCount();

            double fulfilledPO = purchaseOrderList.size();

            // With no vendors scheduled the percentage is set to 0. Dividing doubles by zero here
            // would instead give NaN (0/0) or infinity.
            if (vendorCount == 0) {
                targetAccomplishedPercentage = 0;
            } else {
                // Example: 2 fulfilled records over 3 vendors gives 66.666…, which rounds to
                // 66.67. Nothing caps the value, so more records than vendors yields more than
                // 100.
                targetAccomplishedPercentage = (fulfilledPO / vendorCount) * 100;
                targetAccomplishedPercentage = roundTwoDecimals(targetAccomplishedPercentage);
            }
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveFulfilledTargetByDateAsynctask SQLException: ", e);
            return 2;

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveFulfilledTargetByDateAsynctask Exception: ", e);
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
            listener.onResponseReceive(targetAccomplishedPercentage);
        } else if (result == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (result == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }

    @SuppressLint("SimpleDateFormat")
    private Integer TodaysTargetCount() throws SQLException {

        int count = 0;
        ArrayList<AvailableDateData> availableDateData = new ArrayList<>(mDatabaseHelper.getAvailableDayDao()
                .getDayUsingDate(getStartDate(), getEndDate()));

        if (!availableDateData.isEmpty()) {
            List<Object> mVendorList = new ArrayList<>();
            for (AvailableDateData availableDateData1 : availableDateData) {
                List<?> vendorList = mDatabaseHelper.getDayVendorDao().lookupVendorForDay(availableDateData1);
                mVendorList.addAll(vendorList);
            }
            count = mVendorList.size();
        }

        return count;
    }

    private double roundTwoDecimals(double d) {
        // Fixed symbols so the formatted value always parses back as a double
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 12.5 stays
        // 12.5 and 33.333 becomes 33.33. DecimalFormat rounds half-even by default.
        return Double.valueOf(twoDForm.format(d));
    }

    private Date getStartDate() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        return startDate.getTime();
    }

    private Date getEndDate() {
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);
        endDate.set(Calendar.MILLISECOND, 999);
        return endDate.getTime();
    }
}
