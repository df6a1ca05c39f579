/*
 * Reads the local database in the background to decide whether a vendor is linked to any day
 * record that falls within today. getAvailableDay fetches the day records between today's start
 * and end, and each one is then looked up in the day-vendor table until a link to the vendor turns
 * up. The result is kept in isVendorAssigned and passed to the listener in onPostExecute, or an
 * error with code 2 is sent if anything threw.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// Checks in an async task whether the vendor is assigned to today's available day.
public class AssignedVendorSatusAsynctask extends AsyncTask<String, Integer, Integer> {

    private ResponseListener<Boolean> listener;
    private DatabaseHelper mDatabaseHelper;
    private int vendorId;
    /**
     * Only the value 1 runs the lookup. Any other value returns code 1 with isVendorAssigned still
     * false.
     */
    private int retriveDataFilter;
    /**
     * Set in doInBackground and read in onPostExecute. It starts false, so an empty day list, or
     * days with no link to the vendor, report false.
     */
    private boolean isVendorAssigned;

    public AssignedVendorSatusAsynctask(Context context, int vendorId, int retriveDataFilter, ResponseListener<Boolean> listener) {
        this.vendorId = vendorId;
        this.listener = listener;
        this.retriveDataFilter = retriveDataFilter;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {

            if (retriveDataFilter == 1) {
                List<AvailableDateData> mAvailableDay = getAvailableDay();
                if (!mAvailableDay.isEmpty()) {
                    // Stops at the first day that links the vendor, so any matching day
                    // marks the vendor as assigned.
                    for (AvailableDateData dayData : mAvailableDay) {
                        // query the day-vendor table for this day and vendor
                        List<?> availableDayVendorList = new ArrayList<>(mDatabaseHelper.getDayVendorDao().getDataUsingForeigns(dayData.getId(), vendorId));
                        isVendorAssigned = availableDayVendorList.isEmpty() ? false : true;
                        if (isVendorAssigned) {
                            break;
                        }
                    }
                }
            }
            return 1;
        } catch (Exception e) {
            Crashlytics.logException(e);
            // Any exception, including a database error from either query, ends the task with code
            // 2.
            return 2;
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
            listener.onResponseReceive(isVendorAssigned);
        } else if (integer == 2) {
            listener.onError(2, "error");
        }

    }

    /**
     * The DAO result is copied into a new list. The two bounds cover today in the device's default
     * time zone.
     */
    private List<AvailableDateData> getAvailableDay() throws SQLException {
        Date mStartDate = getDayStartTime();
        Date mEndDate = getDayEndTime();
        List<AvailableDateData> dayList = new ArrayList<>(mDatabaseHelper.getAvailableDayDao().getDayUsingDate(mStartDate, mEndDate));
        return dayList;
    }

    // get the day start date and time
    private Date getDayStartTime() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        // Zeroing every field below the hour gives 00:00:00.000 today, and getDayEndTime gives
        // 23:59:59.999, so the two bounds together span the whole day.
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTime();
    }

    // get the day end date and time from calendar
    private Date getDayEndTime() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, 23);
        mCalendar.set(Calendar.MINUTE, 59);
        mCalendar.set(Calendar.SECOND, 59);
        mCalendar.set(Calendar.MILLISECOND, 999);
        return mCalendar.getTime();
    }
}
