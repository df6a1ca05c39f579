/*
 * Splits the current month into weeks that begin on a configurable weekday and delivers them as a
 * list of NonVisitedWeekData to the listener, synchronously on the calling thread. getWeekData
 * reads the preferred start day, and getDay turns that name into a Calendar weekday and also sets
 * the weekEndDay field as a side effect. The week loop then walks forward one day at a time from
 * the 1st until it reaches that end weekday or the month's last day. getWeekEndDay supplies the
 * weekday six days after the start, and getWeekNo supplies the "1st week" style labels.
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.NonVisitedWeekData;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PopulateWeekData {
    private ResponseListener<List<NonVisitedWeekData>> listener;
    private SharedPreferenceController mPreference;
    /**
     * The weekday that closes each week; it must be set by getDay or by a default branch before
     * the week loop reads it.
     */
    private int weekEndDay;

    public PopulateWeekData(Context mContext, ResponseListener<List<NonVisitedWeekData>> listener) {
        this.listener = listener;
        mPreference = SharedPreferenceController.getInstance(mContext);
    }

    @SuppressLint("SimpleDateFormat")
    public void getWeekData() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            List<NonVisitedWeekData> weekDataList = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // The current month's length, for example 30 in April; the loop uses it to cut the
            // last week short at month end.
            int month_total_days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.HOUR_OF_DAY, 00);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            // Each week then starts at 00:00:00.000 and ends at 23:59:59.000.
            calendar.set(Calendar.MILLISECOND, 0);
            if (mPreference != null) {// setting first day of week
                if (mPreference.getString("scm_start_day") != null && !mPreference.getString("scm_start_day").isEmpty()) {
                    // An unrecognised or mistyped name makes getDay return 1 (Calendar.SUNDAY) and
                    // set Saturday as the end day, matching the default branches below.
                    int dayOfSaturday = getDay(mPreference.getString("scm_start_day"));
                    calendar.setFirstDayOfWeek(dayOfSaturday);
                } else {
                    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                    weekEndDay = Calendar.SATURDAY;
                }
            } else {
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                weekEndDay = Calendar.SATURDAY;
            }
            // With a minimum of one day, the week holding the 1st counts as week 1 however short
            // it is. For example, a 31-day month starting on a Saturday with Sunday-first weeks
            // gives 6 weeks: 1, 2-8, 9-15, 16-22, 23-29 and 30-31.
            calendar.setMinimalDaysInFirstWeek(1);
            int weekCount = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            for (int weekNumber = 1; weekNumber <= weekCount; weekNumber++) {
                NonVisitedWeekData mWeekData = new NonVisitedWeekData();
                calendar.set(Calendar.HOUR_OF_DAY, 00);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
                mWeekData.setWeekNo(getWeekNo(weekNumber));
                mWeekData.setWeekStartDate(calendar.getTime());
                mWeekData.setWeekStartDay(sdf.format(calendar.getTime()));
                mWeekData.setWeekFirstDay(calendar.get(Calendar.DAY_OF_WEEK));
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                int dayCount = 1;
                // dayCount counts the days of this week inclusively. For that Saturday-start
                // month, week 1 stops at once with 1 day, and week 2 advances from Sunday the 2nd
                // six times to Saturday the 8th, giving 7.
                while (!(calendar.get(Calendar.DAY_OF_WEEK) == weekEndDay || calendar.get(Calendar.DAY_OF_MONTH) == month_total_days)) {
                    calendar.add(Calendar.DATE, 1);
                    dayCount = dayCount + 1;
                }
                mWeekData.setWeekEndDate(calendar.getTime());
                mWeekData.setWeekLastDay(calendar.get(Calendar.DAY_OF_MONTH));
                mWeekData.setWeekEndDay(sdf.format(calendar.getTime()));
                mWeekData.setCurrentWeekTotalDayCount(dayCount);
                weekDataList.add(mWeekData);
                // Stepping one day past the week's end gives the next week's start date, and the
                // loop's first lines reset its time to midnight.
                calendar.add(Calendar.DATE, 1);
            }
            listener.onResponseReceive(weekDataList);
        } catch (Exception e) {
            Crashlytics.logException(e);
            // Every failure is reported with code 1, unlike the database tasks, which use 2 and 3.
            listener.onError(1, "something went wrong!!");
        }
    }


    /**
     * Matches the English weekday name case-insensitively and returns the Calendar constant,
     * writing the matching end day into weekEndDay as it goes. A null, empty or unknown name
     * returns 1 (Sunday) with Saturday as the end day.
     */
    private int getDay(String startDay) {
        int weekStartDay = 1;
        if (startDay != null && !startDay.isEmpty()) {
            if (startDay.equalsIgnoreCase("Sunday")) {
                weekStartDay = Calendar.SUNDAY;
                weekEndDay = getWeekEndDay(weekStartDay);
            } else if (startDay.equalsIgnoreCase("Monday")) {
                weekStartDay = Calendar.MONDAY;
                weekEndDay = getWeekEndDay(weekStartDay);
            } else if (startDay.equalsIgnoreCase("Tuesday")) {
                weekStartDay = Calendar.TUESDAY;
                weekEndDay = getWeekEndDay(weekStartDay);
            } else if (startDay.equalsIgnoreCase("Wednesday")) {
                weekStartDay = Calendar.WEDNESDAY;
                weekEndDay = getWeekEndDay(weekStartDay);
            } else if (startDay.equalsIgnoreCase("Thursday")) {
                weekStartDay = Calendar.THURSDAY;
                weekEndDay = getWeekEndDay(weekStartDay);
            } else if (startDay.equalsIgnoreCase("Friday")) {
                weekStartDay = Calendar.FRIDAY;
                weekEndDay = getWeekEndDay(weekStartDay);
            } else if (startDay.equalsIgnoreCase("Saturday")) {
                weekStartDay = Calendar.SATURDAY;
                weekEndDay = getWeekEndDay(weekStartDay);
            } else weekEndDay = Calendar.SATURDAY;
        } else {
            weekEndDay = Calendar.SATURDAY;
        }
        return weekStartDay;
    }

    /**
     * Only 1, 2 and 3 get special suffixes; any other number gets "th", for example 5 becomes "5th
     * week". Since the week count is at most 6, the teen exceptions never arise.
     */
    private String getWeekNo(int weekNumber) {
        String weekNoLabel;
        switch (weekNumber) {
            case 1: {
                weekNoLabel = String.valueOf(weekNumber) + "st week";
                break;
            }
            case 2: {
                weekNoLabel = String.valueOf(weekNumber) + "nd week";
                break;
            }
            case 3: {
                weekNoLabel = String.valueOf(weekNumber) + "rd week";
                break;
            }
            default: {
                weekNoLabel = String.valueOf(weekNumber) + "th week";
                break;
            }
        }
        return weekNoLabel;
    }

    /**
     * Adding 6 to DAY_OF_WEEK wraps around the week, so Monday (2) gives Sunday (1) and Sunday (1)
     * gives Saturday (7). The time fields set here do not affect the returned weekday.
     */
    private int getWeekEndDay(int startDay) {
        int weekEndDay;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, startDay);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.add(Calendar.DAY_OF_WEEK, 6);
        weekEndDay = calendar.get(Calendar.DAY_OF_WEEK);
        return weekEndDay;
    }

}
