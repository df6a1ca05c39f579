/*
 * Lists the vendors scheduled on available days within today, the current week or the current
 * month, as chosen by the filter passed to the constructor, and returns them on the main thread.
 * doInBackground asks getAvailableDay for the day records in that period. For each day it looks up
 * the vendors through the day-vendor DAO and tags each vendor with the day before adding it to
 * mVendorList. Period bounds come from Calendar helpers in the default time zone. The week bounds
 * depend on a start-day name read from shared preferences and are clipped to the current month.
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RetrieveVendorInfoAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Filter codes: 1 = today, 2 = week; the month case uses the literal 3.
     */
    private final int FIRST_DAY = 1,END_DAY=2;

    private ArrayList<Vendors> mVendorList;
    private ResponseListener<ArrayList<Vendors>> listener;
    private DatabaseHelper mDatabaseHelper;

    /**
     * Fixed at construction. Any value other than 1, 2 or 3 matches no case, so mVendorList stays
     * null and the listener receives null with a success result.
     */
    private int retriveDataFilter;

    private SharedPreferenceController mPreference;

    public RetrieveVendorInfoAsynctask(Context context, int retriveDataFilter, ResponseListener<ArrayList<Vendors>> listener) {
        this.listener = listener;
        this.retriveDataFilter = retriveDataFilter;

        mDatabaseHelper = DatabaseHelper.getInstance(context);
        mPreference = SharedPreferenceController.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... strings) {

        try {

            switch (retriveDataFilter){

                case FIRST_DAY :

                    mVendorList = new ArrayList<>();

                    List<AvailableDateData> todayList = getAvailableDay(FIRST_DAY);

                    if (!todayList.isEmpty()){

                        // One list is reused across days and cleared before each lookup, so each
                        // vendor is tagged with the day it was just found for. A vendor scheduled
                        // on several days appears once per day in mVendorList.
                        List<Vendors> vendorsList = new ArrayList<>();

                        for (AvailableDateData availableDay: todayList) {

                            vendorsList.clear();
                            vendorsList.addAll(mDatabaseHelper.getDayVendorDao().lookupVendorForDay(availableDay));

                            for (Vendors vendor: vendorsList) {

                                vendor.setmAvailableDay(availableDay);

                                mVendorList.add(vendor);

                            }
                        }
                    }
                    break;
                // Same steps as the today case, over the available days of the current week.
                case 2 :

                    mVendorList = new ArrayList<>();

                    List<AvailableDateData> weekList = getAvailableDay(END_DAY);

                    if (!weekList.isEmpty()){

                        List<Vendors> vendorsList = new ArrayList<>();

                        for (AvailableDateData availableDay: weekList) {

                            vendorsList.clear();
                            vendorsList.addAll(mDatabaseHelper.getDayVendorDao().lookupVendorForDay(availableDay));

                            for (Vendors vendor: vendorsList) {

                                vendor.setmAvailableDay(availableDay);

                                mVendorList.add(vendor);

                            }
                        }
                    }
                    break;
                // Same steps again, over the available days of the current month.
                case 3 :

                    mVendorList = new ArrayList<>();

                    List<AvailableDateData> monthList = getAvailableDay(3);

                    if (!monthList.isEmpty()){

                        List<Vendors> vendorsList = new ArrayList<>();

                        for (AvailableDateData availableDay: monthList) {

                            vendorsList.clear();
                            vendorsList.addAll(mDatabaseHelper.getDayVendorDao().lookupVendorForDay(availableDay));

                            for (Vendors vendor: vendorsList) {

                                vendor.setmAvailableDay(availableDay);

                                mVendorList.add(vendor);
                            }
                        }
                    }
                    break;
            }
            // Result 1 is returned even when no days or vendors were found, giving an empty list.
            // Both catches return 2 and report only to Crashlytics, without a log line.
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);

            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);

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

        if (integer==1){
            listener.onResponseReceive(mVendorList);
        }else if (integer==2){
            listener.onError(2,"error");
        }
    }

    /**
     * get all available days for the given filter
     *
     * @param filter filter is 1 - for today, filter is 2 for weekly and filter is 3 for monthly
     * @return list of available day
     * @throws SQLException
     */
    @SuppressLint("SimpleDateFormat")
    private List<AvailableDateData> getAvailableDay(int filter) throws SQLException {

        // The today case replaces this list and the other cases append to it; an unknown filter
        // returns it empty.
        List<AvailableDateData> availableDayList = new ArrayList<>();

        switch (filter){
            case FIRST_DAY :
                // Bounds run from 00:00:00.000 to 23:59:59.999 of the current day, so the query
                // covers the whole day.
                Date todayStart = getDayStartTime();
                Date todayEnd = getDayEndTime();

                availableDayList = new ArrayList<>(mDatabaseHelper.getAvailableDayDao().getDayUsingDate(todayStart,todayEnd));

                break;
            case END_DAY :
                Date weekStart = getWeekStartDate();
                Date weekEnd = getWeekEndDate();

                availableDayList.addAll(mDatabaseHelper.getAvailableDayDao().getDayUsingDate(weekStart,weekEnd));

                break;
            case 3 :
                Date monthStart= getMonthStartDay();
                Date monthEnd= getMonthEndDay();

                availableDayList.addAll(mDatabaseHelper.getAvailableDayDao().getDayUsingDate(monthStart,monthEnd));

                break;
        }
        return availableDayList;
    }

    /**
     * @return current date with time stamp 00:00:00
     */
    private Date getDayStartTime() {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    /**
     * @return current date with time stamp 23:59:59
     */
    private Date getDayEndTime() {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        return cal.getTime();
    }

    /**
     * @return date of the start day of current week (not before the first of the month) with time stamp 00:00:00
     */
    private Date getWeekStartDate() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // week start day from preference, Calendar.SUNDAY by default.
        int SCM_START_DAY = Calendar.SUNDAY;

        // The start weekday comes from the preference name through getDay with position 1; a
        // missing, empty or unrecognised name keeps Sunday.
        if(mPreference!=null && mPreference.getString("scm_start_day")!=null &&
                !mPreference.getString("scm_start_day").isEmpty()){
            SCM_START_DAY = getDay(mPreference.getString("scm_start_day"),1);
        }

        // Getting week start day for current date
        while (calendar.get(Calendar.DAY_OF_WEEK) != SCM_START_DAY
                && calendar.get(Calendar.DAY_OF_MONTH) != 1) {
            // Steps back one day at a time until the weekday matches the start day or the 1st of
            // the month is reached, so the week never starts in the previous month; this takes at
            // most six steps. With Monday as start, Wednesday the 10th goes back to Monday the
            // 8th. Wednesday the 2nd, when the 1st is a Tuesday, stops at the 1st.
            calendar.add(Calendar.DATE, -1);
        }

        return calendar.getTime();
    }

    /**
     * @return date of the end day of current week (not after the last of the month) with time stamp 23:59:59
     */
    private Date getWeekEndDate() {
        Calendar sunday = Calendar.getInstance();

        sunday.set(Calendar.HOUR_OF_DAY, 23);
        sunday.set(Calendar.MINUTE, 59);
        sunday.set(Calendar.SECOND, 59);
        sunday.set(Calendar.MILLISECOND, 999);

        // week end day from preference, Calendar.SATURDAY by default.
        int SCM_END_DAY = Calendar.SATURDAY;

        if(mPreference!=null && mPreference.getString("scm_start_day")!=null &&
                !mPreference.getString("scm_start_day").isEmpty()){
            // The end weekday is derived from the same start-day preference (position 2), giving
            // the weekday just before the start day.
            SCM_END_DAY = getDay(mPreference.getString("scm_start_day"),2);
        }

        // The length of the current month, e.g. 30 or 31; the loop stops there so the week never
        // runs into the next month.
        int last_day = sunday.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Getting week end day for current date
        while (sunday.get(Calendar.DAY_OF_WEEK) != SCM_END_DAY
                && last_day != sunday.get(Calendar.DAY_OF_MONTH)) {
            // Walks forward until the end weekday or the month's last day. With Sunday as end,
            // Wednesday the 10th moves to Sunday the 14th. Friday the 29th of a 30-day month stops
            // at Saturday the 30th.
            sunday.add(Calendar.DATE, 1);
        }

        return sunday.getTime();
    }

    /**
     * @return current month first date time stamp 00:00:00
     */
    private Date getMonthStartDay() {
        Calendar first_day_of_month = Calendar.getInstance();
        first_day_of_month.set(Calendar.DAY_OF_MONTH, 1);

        first_day_of_month.set(Calendar.HOUR_OF_DAY, 0);
        first_day_of_month.set(Calendar.MINUTE, 0);
        first_day_of_month.set(Calendar.SECOND, 0);
        first_day_of_month.set(Calendar.MILLISECOND, 0);

        return first_day_of_month.getTime();
    }

    /**
     * @return last day of current month with time stamp 23:59:59
     */
    private Date getMonthEndDay() {

        Calendar endMonthDate = Calendar.getInstance();
        // Adding a month before setting day 1 keeps the result correct at month ends. On the 31st
        // of a 31-day month followed by a shorter month, the add clamps to that month's last day.
        // Setting day 1 and stepping back one day still lands on the 31st.
        endMonthDate.add(Calendar.MONTH, 1);
        endMonthDate.set(Calendar.DAY_OF_MONTH, 1);
        endMonthDate.add(Calendar.DATE, -1);

        endMonthDate.set(Calendar.HOUR_OF_DAY, 23);
        endMonthDate.set(Calendar.MINUTE, 59);
        endMonthDate.set(Calendar.SECOND, 59);
        endMonthDate.set(Calendar.MILLISECOND, 999);

        return endMonthDate.getTime();
    }

    /**
     *
     * @param day String week day
     * @param position 1 for start day and 2 for end day
     * @return In int value of start end day
     */
    private int getDay(String day,int position){

        // The defaults stay Sunday and Saturday when the name is null, empty or not an English
        // weekday name. Matching ignores case, so "monday" selects Monday.
        int scm_start_int=Calendar.SUNDAY,scm_end_int=Calendar.SATURDAY;

        if(day!=null && !day.isEmpty()){

            if(day.equalsIgnoreCase("Sunday")){
                scm_start_int = Calendar.SUNDAY;
                scm_end_int = getWeekEndDay(scm_start_int);

            }else if(day.equalsIgnoreCase("Monday")){
                scm_start_int = Calendar.MONDAY;
                scm_end_int = getWeekEndDay(scm_start_int);

            }else if(day.equalsIgnoreCase("Tuesday")){
                scm_start_int = Calendar.TUESDAY;
                scm_end_int = getWeekEndDay(scm_start_int);

            }else if(day.equalsIgnoreCase("Wednesday")){
                scm_start_int = Calendar.WEDNESDAY;
                scm_end_int = getWeekEndDay(scm_start_int);

            }else if(day.equalsIgnoreCase("Thursday")){
                scm_start_int = Calendar.THURSDAY;
                scm_end_int = getWeekEndDay(scm_start_int);

            }else if(day.equalsIgnoreCase("Friday")){
                scm_start_int = Calendar.FRIDAY;
                scm_end_int = getWeekEndDay(scm_start_int);

            }else if(day.equalsIgnoreCase("Saturday")){
                scm_start_int = Calendar.SATURDAY;
                scm_end_int = getWeekEndDay(scm_start_int);
            }
        }

        // Position 1 returns the start weekday and 2 the derived end weekday; any other position
        // returns Sunday.
        if (position==1) {
            return scm_start_int;
        }else if (position==2) {
            return scm_end_int;
        }else {
            return Calendar.SUNDAY;
        }
    }

    /**
     * it will add 6 in start week day and get end week day
     *
     * @param start_day week start day
     * @return end/last int value of current week
     */
    private int getWeekEndDay(int start_day){
        // Setting the weekday and adding six days lands on the weekday just before start_day,
        // since a week has seven days. Calendar.MONDAY (2) gives Calendar.SUNDAY (1), and
        // Calendar.SUNDAY gives Calendar.SATURDAY (7). The time fields set below have no effect on
        // the returned weekday.
        Calendar caW = Calendar.getInstance();
        caW.set(Calendar.DAY_OF_WEEK, start_day);

        caW.set(Calendar.HOUR_OF_DAY, 23);
        caW.set(Calendar.MINUTE, 59);
        caW.set(Calendar.SECOND, 59);
        caW.set(Calendar.MILLISECOND, 999);

        caW.add(Calendar.DAY_OF_WEEK,6);
        return  caW.get(Calendar.DAY_OF_WEEK);

    }
}
