/*
 * Describes one week as a pair of Date bounds plus plain day numbers, labels and a selection flag.
 * The three string getters do not return stored text: each call rebuilds its value from
 * weekStartDate and weekEndDate in dd.MM.yyyy form, writes it into its field and returns it. A
 * value passed to the matching setter is therefore overwritten on the next read. toString prints
 * those string fields as last computed, so they show null if neither getter nor setter has run.
 */
package com.alnotro.trueprocure.model;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NonVisitedWeekData {

    private String weekNo;
    private Date weekStartDate;
    private Date weekEndDate;
    private String weekStartDay;
    private String weekEndDay;
    private int weekFirstDay;
    private int weekLastDay;
    private int currentWeekTotalDayCount;
    private String weekDuration;
    /**
     * A plain flag, read and written only through isSelected and setSelected.
     */
    private boolean isSelected;
    private String startDate;
    private String endDate;

    public NonVisitedWeekData() {
        // Default constructor
    }

    /**
     * Sets only the week number and the two bounds; day numbers, the day count and the day labels
     * keep their defaults of zero or null until their setters are called.
     */
    public NonVisitedWeekData(final String weekNo, final Date weekStartDate, final Date weekEndDate) {
        this.weekNo = weekNo;
        this.weekStartDate = weekStartDate;
        this.weekEndDate = weekEndDate;
    }

    public String getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(String weekNo) {
        this.weekNo = weekNo;
    }

    public Date getWeekStartDate() {
        return weekStartDate;
    }

    public void setWeekStartDate(Date weekStartDate) {
        this.weekStartDate = weekStartDate;
    }

    public Date getWeekEndDate() {
        return weekEndDate;
    }

    public void setWeekEndDate(Date weekEndDate) {
        this.weekEndDate = weekEndDate;
    }

    public String getWeekStartDay() {
        return weekStartDay;
    }

    public void setWeekStartDay(String weekStartDay) {
        this.weekStartDay = weekStartDay;
    }

    public String getWeekEndDay() {
        return weekEndDay;
    }

    public void setWeekEndDay(String weekEndDay) {
        this.weekEndDay = weekEndDay;
    }

    public int getWeekFirstDay() {
        return weekFirstDay;
    }

    public void setWeekFirstDay(int weekFirstDay) {
        this.weekFirstDay = weekFirstDay;
    }

    public int getWeekLastDay() {
        return weekLastDay;
    }

    public void setWeekLastDay(int weekLastDay) {
        this.weekLastDay = weekLastDay;
    }

    public int getCurrentWeekTotalDayCount() {
        return currentWeekTotalDayCount;
    }

    public void setCurrentWeekTotalDayCount(int currentWeekTotalDayCount) {
        this.currentWeekTotalDayCount = currentWeekTotalDayCount;
    }

    /**
     * The lint warning about a pattern without an explicit locale is silenced; formatting still
     * follows the device's default locale and time zone.
     */
    @SuppressLint("SimpleDateFormat")
    public String getWeekDuration() {
        // Reset first so that a week missing either bound yields an empty string rather than a
        // label left over from an earlier call.
        weekDuration = "";
        if(weekStartDate != null && weekEndDate != null) {
            // The result has a two-digit day, a two-digit month and a four-digit year separated by
            // dots, and the start and end are joined by a space, a hyphen and a space.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            String startDate = dateFormat.format(weekStartDate);
            SimpleDateFormat endDateFormat = new SimpleDateFormat("dd.MM.yyyy");
            String endDate = endDateFormat.format(weekEndDate);
            weekDuration = startDate + " - " + endDate;
        }
        return weekDuration;
    }

    public void setWeekDuration(String weekDuration) {
        this.weekDuration = weekDuration;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @SuppressLint("SimpleDateFormat")
    public String getStartDate() {
        // Empty when weekStartDate is null; otherwise the start bound alone, in the same
        // dd.MM.yyyy form that getWeekDuration uses.
        startDate = "";
        if (weekStartDate != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            startDate = dateFormat.format(weekStartDate);
        }
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @SuppressLint("SimpleDateFormat")
    public String getEndDate() {
        // Empty when weekEndDate is null; otherwise the end bound alone, formatted the same way as
        // the start.
        endDate = "";
        if (weekEndDate != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            endDate = dateFormat.format(weekEndDate);
        }
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "NonVisitedWeekData{" +
                "weekNo='" + weekNo + '\'' +
                ", weekStartDate=" + weekStartDate +
                ", weekEndDate=" + weekEndDate +
                ", weekStartDay='" + weekStartDay + '\'' +
                ", weekEndDay='" + weekEndDay + '\'' +
                ", weekFirstDay=" + weekFirstDay +
                ", weekLastDay=" + weekLastDay +
                ", currentWeekTotalDayCount=" + currentWeekTotalDayCount +
                ", weekDuration='" + weekDuration + '\'' +
                ", isSelected=" + isSelected +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
