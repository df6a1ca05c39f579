/*
 * Stores one vendor and links it to the available-day record for the current local date.
 * doInBackground first prepares the vendor according to type, then finds or creates today's day
 * row, saves the vendor and saves an AvailableDateVendorData link between the two. The result code
 * (1 saved, 2 failure) goes to onPostExecute, which calls the listener on the main thread. A
 * static lastId shared by all instances backs the id generator used for vendors that are not of
 * type 1 or 2.
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.model.AvailableDateVendorData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SaveVendorAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    /**
     * Selects how the vendor is prepared: 2 marks it duplicate and synced, 1 marks it synced and
     * not duplicate, and any other value gives it a new generated id while leaving its sync status
     * as it arrived.
     */
    private int type;
    private ResponseListener<String> listener;
    private Vendors mVendor;
    /**
     * Shared by all instances in the process and only read or written inside createID under the
     * class lock.
     */
    private static int lastId;

    public SaveVendorAsynctask(Context context, Vendors mVendor, int type,
                               ResponseListener<String> listener) {

        this.mVendor = mVendor;
        this.type = type;
        this.listener = listener;

        // set database helper instance
        this.mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {
            if(type == 2) {
                mVendor.setDupicate(true);
                mVendor.setSyncStatus(ApplicationConstant.SYNCED_STATUS);
            }else if(type == 1) {
                mVendor.setSyncStatus(ApplicationConstant.SYNCED_STATUS);
                mVendor.setDupicate(false);
            }else {
                // Types 1 and 2 keep the id already on the vendor; only the other branch replaces
                // it.
                int uniqueId = createID();
                mVendor.setVendorId(uniqueId);
            }

            AvailableDateData day = buildAndSaveAvailableDay();

            // A null day skips both saves and returns 2.
            if (day != null) {

                Log.i("tag", "doInBackground: "+mVendor.getVendorId());
                // save vendor data to db
                mDatabaseHelper.getVendorDaoController().saveVendorData(mVendor);

                // The vendor is saved before the link row that references it.
                AvailableDateVendorData dateVendorData = new AvailableDateVendorData(mVendor, day);

                // save available vendor day data
                mDatabaseHelper.getDayVendorDao().saveDayVendorData(dateVendorData);

                return 1;
            }

            return 2;

        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "doInBackground SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "doInBackground SQLException: ", e);
            return 2;
        }
    }

    @Override
    protected void onPostExecute(Integer value) {
        super.onPostExecute(value);

        if (value == 1) {

            listener.onResponseReceive("vendor detail successfully captured");

        } else if (value == 2) {

            listener.onError(3, "something went wrong please try later");
        }
    }

    private AvailableDateData buildAndSaveAvailableDay() throws SQLException {

        AvailableDateData day;

        // The same range query for today, from 00:00:00.000 to 23:59:59.999 local time, is run up
        // to three times; a non-empty result reuses its first row, so one day row serves every
        // vendor saved that day.
        if (mDatabaseHelper.getAvailableDayDao().getDayUsingDate(getDayStartTime(), getDayEndTime()) != null &&
                !mDatabaseHelper.getAvailableDayDao().getDayUsingDate(getDayStartTime(), getDayEndTime()).isEmpty()) {

            day = mDatabaseHelper.getAvailableDayDao().getDayUsingDate(getDayStartTime(), getDayEndTime()).get(0);

        } else {

            // A new day is built from today's weekday name in the default locale and today at
            // 12:00:00, which lies inside the bounds used by the lookup above, so later calls on
            // the same day find it.
            String dayOfTheWeek = (String) buildDateData(1);
            Date date = (Date) buildDateData(2);
            day = new AvailableDateData(dayOfTheWeek, date);

            mDatabaseHelper.getAvailableDayDao().saveDayData(day);
        }

        return day;
    }

    /**
     * Uses the seconds since the epoch as an int, kept above the last id handed out in this
     * process so that two saves in the same second get different ids.
     */
    private int createID() {

        synchronized (SaveVendorAsynctask.class) {
            // Example: two calls in the same second with now = 1000 and lastId = 999 return 1000
            // and then 1001; a later call at now = 1005 returns 1005.
            int now = (int) (System.currentTimeMillis() / 1000L);
            lastId = Math.max(now, lastId + 1);
            return lastId;
        }
    }

    /**
     * Returns a String for type 1 and a Date for type 2, which the caller casts; any other type
     * returns null.
     */
    @SuppressLint("SimpleDateFormat")
    private Object buildDateData(int type) {

        SimpleDateFormat simpleDateFormat;
        Object obj = null;

        switch (type) {
            case 1:
                // get day of the week
                simpleDateFormat = new SimpleDateFormat("EEEE");
                obj = simpleDateFormat.format(Calendar.getInstance().getTime());
                break;
            case 2:

                Calendar calendar = Calendar.getInstance();
                // Milliseconds are not reset, so the stored time is noon plus the current
                // millisecond value.
                calendar.set(Calendar.HOUR_OF_DAY, 12);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                obj = calendar.getTime();
                break;
        }

        return obj;
    }

    /**
     * Start of today in the default time zone, the inclusive lower bound for the day lookup.
     */
    private Date getDayStartTime() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Last millisecond of today, the upper bound paired with getDayStartTime.
     */
    private Date getDayEndTime() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}
