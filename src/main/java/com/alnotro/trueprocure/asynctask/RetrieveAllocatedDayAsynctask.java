package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Attaches the vendor's available day to the given Vendors object and returns that same object:
 * today when it is one of the vendor's days, else the first one found.
 */
public class RetrieveAllocatedDayAsynctask extends AsyncTask<String, Integer, Integer> {

    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<Vendors> listener;
    private Vendors vendor;

    public RetrieveAllocatedDayAsynctask(Context mContext, Vendors vendor, ResponseListener<Vendors> listener) {
        this.vendor = vendor;
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected Integer doInBackground(String... params) {
        Integer status;
        try {
            List<AvailableDateData> availableDayList = mDatabaseHelper.getDayVendorDao().lookupDayForVendor(vendor);
            // With no days found, the vendor comes back unchanged and the status is still 1. When
            // there are several days, today's is used if it is among them, else the first.
            if (availableDayList != null && !availableDayList.isEmpty()) {
                AvailableDateData mAvailableDay = availableDayList.get(0);
                String today = new SimpleDateFormat("EEEE").format(new Date());
                for (AvailableDateData availableDay : availableDayList) {
                    if (today.equalsIgnoreCase(availableDay.getName()))
                        mAvailableDay = availableDay;
                }
                // This changes the caller's Vendors object on the background thread, before the
                // listener receives it.
                vendor.setmAvailableDay(mAvailableDay);
            }
            status = 1;
        } catch (Exception e) {
            Crashlytics.logException(e);
            status = 2;
        }
        return status;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        if (status == 1) {
            listener.onResponseReceive(vendor);
        } else if (status == 2) {
            listener.onError(2, "oops!something went wrong.please try after sometime");
        }

    }

}
