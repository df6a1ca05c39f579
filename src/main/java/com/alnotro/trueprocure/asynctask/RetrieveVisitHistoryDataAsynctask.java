/*
 * Reads visit history records dated within today, the current week or the current month, and
 * passes them to a listener on the main thread. The constructor fixes the filter type, and
 * doInBackground turns it into a start and end Date through the private helpers before querying
 * between them. Week bounds depend on a weekday name stored in shared preferences under
 * "scm_start_day", which getDay maps to Calendar constants, and they are clipped so they never
 * leave the current month. doInBackground returns 1, 2 or 3 (success, SQLException, other
 * exception), and onPostExecute picks the listener callback from that code.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RetrieveVisitHistoryDataAsynctask extends AsyncTask<String, Integer, Integer> {


    private final String TAG = getClass().getSimpleName();
    private int filterType;
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<List<VisitHistoryData>> listener;
    /**
     * Stays null when no query runs, and onPostExecute then passes null to the listener with
     * status 1.
     */
    private List<VisitHistoryData> visitDataList;
    private SharedPreferenceController mPreference;
    /**
     * FIRST_DAY and END_DAY are the selector values for getDay: the configured first weekday, or
     * the weekday six days after it.
     */
    private final int FIRST_DAY = 1;
    private final int END_DAY = 2;

    /**
     * TASK FOR RETRIEVING VISIT DETAILS FOR SPECIFIED TIME DURATION;
     *
     * @param context
     * @param filterType 1 for today, 2 for this week, 3 for this month
     * @param listener
     */
    public RetrieveVisitHistoryDataAsynctask(Context context, int filterType, ResponseListener<List<VisitHistoryData>> listener) {

        this.filterType = filterType;
        this.listener = listener;
        // With a null context the helper stays null, so a later query throws a
        // NullPointerException that the generic catch reports as status 3.
        if (context != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(context);
        }
        mPreference = SharedPreferenceController.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {
            Date startTime = null;
            Date endTime = null;
            // Any filterType other than 1, 2 or 3 leaves both dates null, so the query is skipped
            // and the task still returns 1.
            switch (filterType) {
                case 1:
                    startTime = getTodayStartTime();
                    endTime = getTodayEndTime();
                    break;
                case 2:
                    startTime = getWeekStartDate();
                    endTime = getWeekEndDate();
                    break;
                case 3:
                    startTime = getMonthStartDate();
                    endTime = getMonthEndDate();
                    break;
            }
            if (startTime != null && endTime != null) {
                // The bounds run from 00:00:00.000 on the first day to 23:59:59.999 on the last
                // day, computed in the device's default time zone.
                visitDataList = new ArrayList<>(mDatabaseHelper.getVisitHistoryDao().getvisitDataBetweenDate(startTime, endTime));

            }
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveVisitHistoryDataAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveVisitHistoryDataAsynctask Exception: ", e);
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
            listener.onResponseReceive(visitDataList);
        } else if (response == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (response == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }

    /**
     * THIS RETURN THE STARTING TIME OF CURRENT DAY;
     */
    private Date getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        // Overwriting the time fields of the current instant truncates it to midnight of today in
        // the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * THIS RETURN THE ENDING TIME OF CURRENT DAY;
     */
    private Date getTodayEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * THIS FUNCTION WILL RETURN THE STARTING DATE OF THIS WEEK, NOT BEFORE THE FIRST DAY OF THE MONTH;
     */
    private Date getWeekStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int startDay;
        // If the preference is missing or empty, the week starts on Sunday.
        if (mPreference != null && mPreference.getString("scm_start_day") != null && !mPreference.getString("scm_start_day").isEmpty()) {
            startDay = getDay(mPreference.getString("scm_start_day"), FIRST_DAY);
        } else {
            startDay = Calendar.SUNDAY;
        }
        // Steps back one day at a time until the configured start weekday, but stops on the 1st of
        // the month. For example, with a Monday start and today being Wednesday the 2nd, it moves
        // to Tuesday the 1st and breaks there, returning that Tuesday at midnight.
        while (calendar.get(Calendar.DAY_OF_WEEK) != startDay) {
            if (calendar.get(Calendar.DAY_OF_MONTH) == 1)
                break;
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return calendar.getTime();
    }

    /**
     * THIS FUNCTION WILL RETURN THE ENDING DATE OF THIS WEEK, NOT AFTER THE LAST DAY OF THE MONTH;
     */
    private Date getWeekEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        int endDay;
        if (mPreference != null && mPreference.getString("scm_start_day") != null && !mPreference.getString("scm_start_day").isEmpty()) {
            // With END_DAY, getDay returns the weekday six days after the configured start, so a
            // "Monday" start gives a Sunday end.
            endDay = getDay(mPreference.getString("scm_start_day"), END_DAY);
        } else {
            endDay = Calendar.SATURDAY;
        }
        // Read once before the loop; this stays valid because the loop stops on the last day and
        // never crosses into the next month.
        int maxDayInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Steps forward to the end weekday but stops on the month's last day. For example, with a
        // Saturday end and today being Thursday the 29th of a 30-day month, it moves to Friday the
        // 30th, breaks there and returns 23:59:59.999 on that Friday.
        while (calendar.get(Calendar.DAY_OF_WEEK) != endDay) {
            if (maxDayInMonth == calendar.get(Calendar.DAY_OF_MONTH))
                break;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTime();
    }


    /**
     * THIS FUNCTION WILL RETURN THE STARTING DATE OF THIS MONTH;
     */
    private Date getMonthStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The time fields are set first, so the result is midnight at the start of the 1st.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * THIS FUNCTION WILL RETURN THE ENDING DATE OF THIS MONTH;
     */
    private Date getMonthEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // getActualMaximum depends on the month and year, giving 28 to 31, for example 29 for a
        // leap-year February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * THIS FUNCTION WILL RETURN THE STARTING DAY OF A WEEK OR ENDING DAY ACCORDING TO CONTENT_VALUE
     *
     * @param startDay    either sunday,monday,tuesday,wednesday,thursday,friday,saturday
     * @param CONTENT_VAL 1 returns the starting day of the week, 2 the ending day, anything else sunday
     */
    private int getDay(String startDay, int CONTENT_VAL) {
        int day, monthEndActualDay;
        // Names match case-insensitively; an unknown, null or empty name falls back to a
        // Sunday-to-Saturday week.
        if (startDay != null && !startDay.isEmpty()) {
            if (startDay.equalsIgnoreCase("Sunday")) {
                day = Calendar.SUNDAY;
                monthEndActualDay = getWeekEndDay(Calendar.SUNDAY);
            } else if (startDay.equalsIgnoreCase("Monday")) {
                day = Calendar.MONDAY;
                monthEndActualDay = getWeekEndDay(Calendar.MONDAY);
            } else if (startDay.equalsIgnoreCase("Tuesday")) {
                day = Calendar.TUESDAY;
                monthEndActualDay = getWeekEndDay(Calendar.TUESDAY);
            } else if (startDay.equalsIgnoreCase("Wednesday")) {
                day = Calendar.WEDNESDAY;
                monthEndActualDay = getWeekEndDay(Calendar.WEDNESDAY);
            } else if (startDay.equalsIgnoreCase("Thursday")) {
                day = Calendar.THURSDAY;
                monthEndActualDay = getWeekEndDay(Calendar.THURSDAY);
            } else if (startDay.equalsIgnoreCase("Friday")) {
                day = Calendar.FRIDAY;
                monthEndActualDay = getWeekEndDay(Calendar.FRIDAY);
            } else if (startDay.equalsIgnoreCase("Saturday")) {
                day = Calendar.SATURDAY;
                monthEndActualDay = getWeekEndDay(Calendar.SATURDAY);
            } else {
                day = Calendar.SUNDAY;
                monthEndActualDay = Calendar.SATURDAY;
            }
        } else {
            day = Calendar.SUNDAY;
            monthEndActualDay = Calendar.SATURDAY;
        }

        // Any selector other than FIRST_DAY or END_DAY yields Sunday.
        switch (CONTENT_VAL) {
            case FIRST_DAY:
                return day;
            case END_DAY:
                return monthEndActualDay;
            default:
                return Calendar.SUNDAY;
        }
    }

    /**
     * THIS RETURNS THE ENDING DAY OF A WEEK
     *
     * @param weekFirstDay will take the starting day of the week
     */
    private int getWeekEndDay(int weekFirstDay) {
        Calendar calendar = Calendar.getInstance();
        // Only the weekday is read back, so the date that DAY_OF_WEEK resolves to and the time
        // fields do not affect the result.
        calendar.set(Calendar.DAY_OF_WEEK, weekFirstDay);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // Adding six days wraps around the week; for example, MONDAY (2) plus six days gives
        // SUNDAY (1), and SUNDAY gives SATURDAY.
        calendar.add(Calendar.DAY_OF_WEEK, 6);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
