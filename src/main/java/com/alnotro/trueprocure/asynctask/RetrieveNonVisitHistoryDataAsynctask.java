/*
 * Counts, off the main thread, the vendors scheduled in a run of weeks that have no visit-history
 * row in that week, and lists the ones from the selected week. For each week from index 0 of
 * weekDataList up to and including mWeekData, it loads the available days in that week and
 * collects the vendors for those days, keeping one entry per vendor id. It then keeps the vendors
 * whose visit lookup for the week comes back empty. Every kept vendor adds to count, but only
 * those from the selected week go into pendingVisitList, and both values are packed into a
 * PendingVisitModel. Code 2 means an SQLException and code 3 means any other exception.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.model.NonVisitedWeekData;
import com.alnotro.trueprocure.model.PendingVisitModel;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrieveNonVisitHistoryDataAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private NonVisitedWeekData mWeekData;
    private ResponseListener<PendingVisitModel> listener;
    private PendingVisitModel pendingVisitModel;
    /**
     * Running total across all processed weeks; it starts at 0 for each task instance.
     */
    private int count = 0;
    private List<NonVisitedWeekData> weekDataList;
    private DatabaseHelper mDatabaseHelper;

    public RetrieveNonVisitHistoryDataAsynctask(Context context, NonVisitedWeekData mWeekData, List<NonVisitedWeekData> weekDataList,
                                                ResponseListener<PendingVisitModel> listener) {
        this.mWeekData = mWeekData;
        this.weekDataList = weekDataList;
        this.listener = listener;
        if (context != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            pendingVisitModel = new PendingVisitModel();
            List<Vendors> pendingVisitList = new ArrayList<>();
            // indexOf relies on equals. If mWeekData is not in the list it returns -1, the loop
            // never runs, and the model reports count 0 with an empty pending list.
            int index = weekDataList.indexOf(mWeekData);
            for (int i = 0; i <= index; i++) {
                NonVisitedWeekData weekData = weekDataList.get(i);
                List<Vendors> vendorList = new ArrayList<>();
                List<AvailableDateData> dayList = mDatabaseHelper.getAvailableDayDao()
                        .getDayUsingDate(getWeekStartDay(weekData.getWeekStartDate()), getWeekEndDay(weekData.getWeekEndDate()));
                // Keyed by vendor id, so a vendor scheduled on several days of the same week is
                // checked and counted once.
                Map<Integer, Vendors> weekDataMap = new HashMap<>();
                if (!dayList.isEmpty()) {
                    List<Vendors> mVendorList = new ArrayList<>();
                    for (AvailableDateData availableDateData : dayList) {
                        // One list is reused for every day and cleared before each lookup, so only
                        // that day's vendors are scanned.
                        mVendorList.clear();
                        mVendorList.addAll(mDatabaseHelper.getDayVendorDao().lookupVendorForDay(availableDateData));
                        for (Vendors vendors : mVendorList) {
                            // The first day in dayList order on which a vendor appears becomes its
                            // available day; later days leave the entry unchanged.
                            if (!weekDataMap.containsKey(vendors.getVendorId())) {
                                vendors.setmAvailableDay(availableDateData);
                                weekDataMap.put(vendors.getVendorId(), vendors);
                            }
                        }
                    }
                }
                List<Vendors> vendors1 = new ArrayList<>(weekDataMap.values());
                if (!vendors1.isEmpty()) {
                    // The visit lookup takes the week's stored start and end dates as they are,
                    // without the time-of-day adjustment used for the day query.
                    Date startDate = weekData.getWeekStartDate();
                    Date endDate = weekData.getWeekEndDate();
                    for (Vendors vendor : vendors1) {
                        // vendor counts as pending when it has no visit in this week
                        if (new ArrayList<>(mDatabaseHelper.getVisitHistoryDao()
                                .getTargetVisitInfoBetweenDate(startDate, endDate, vendor.getVendorId().intValue())).isEmpty()) {
                            vendorList.add(vendor);
                            // i equals index only on the last pass, which is the selected week.
                            if (i == index) {
                                pendingVisitList.add(vendor);
                            }
                        }
                    }
                }
                // Example: week 0 has 2 unvisited vendors, week 1 has 1, and the selected week 2
                // has 3, so count ends at 6 and pendingVisitList holds 3.
                count += vendorList.size();
            }
            pendingVisitModel.setPendingCount(count);
            pendingVisitModel.setPendingVisitList(pendingVisitList);
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveNonVisitHistoryDataAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveNonVisitHistoryDataAsynctask Exception: ", e);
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
            listener.onResponseReceive(pendingVisitModel);
        } else if (integer == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (integer == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }

    /**
     * Keeps the calendar day of the given date and moves it to midnight in the default time zone.
     */
    private Date getWeekStartDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Keeps the calendar day of the given date and moves it to the last millisecond of that day.
     */
    private Date getWeekEndDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}
