/*
 * Records that a user visited a vendor, stored in the target table keyed by vendor id. Gson maps
 * JSON "id" and "name" onto the vendor fields. ORMLite keeps the visit time as text in "yyyy-MM-dd
 * HH:mm:ss" and a day-only creation string. getData builds a fresh record from a VisitHistoryData,
 * stamped with the current device time.
 */
package com.alnotro.trueprocure.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@DatabaseTable(tableName = "target")
public class TargetFulfillData {
    /**
     * The vendor id is the primary key and is supplied, not generated, so the table holds at most
     * one row per vendor.
     */
    @DatabaseField(columnName = "vendor_id", canBeNull = false,id = true)
    @SerializedName("id")
    private Integer vendorId;
    @DatabaseField(columnName = "vendor_name")
    @SerializedName("name")
    private String vendorName;
    @DatabaseField(columnName = "user_id")
    @SerializedName("user_id")
    private int userId;
    /**
     * DATE_STRING stores the Date as text in this pattern rather than as a number, so the pattern
     * must stay the same for existing rows to parse.
     */
    @DatabaseField(columnName = "visit_date", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date recordedDate;
    /**
     * getData fills this with only the day part, in yyyy-MM-dd form.
     */
    @DatabaseField(columnName = "created_at")
    private String createdAT;

    public TargetFulfillData() {
    }

    /**
     * This copies the vendor id, name, user id and both dates into the new object.
     */
    public TargetFulfillData(Integer vendorId, String vendorName, Integer id, int userId, Date recordedDate, String createdAT) {
        this.vendorId = vendorId;

        this.vendorName = vendorName;

        this.userId = userId;
        this.recordedDate = recordedDate;
        this.createdAT = createdAT;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }


    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Date getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(Date recordedDate) {
        this.recordedDate = recordedDate;
    }

    public String getCreatedAT() {
        return createdAT;
    }

    public void setCreatedAT(String createdAT) {
        this.createdAT = createdAT;
    }

    @Override
    public String toString() {
        return "TargetFulfillData{" +
                "vendorId=" + vendorId +
                ", vendorName='" + vendorName + '\'' +
                ", userId=" + userId +
                ", recordedDate=" + recordedDate +
                ", createdAT='" + createdAT + '\'' +
                '}';
    }

    /**
     * This instance method neither reads nor changes this and returns a new object. When
     * visitHistoryData is null, only the user id is set, and the vendor id, name and both dates
     * stay null. SuppressLint silences the lint warning for a SimpleDateFormat built without an
     * explicit locale.
     */
    @SuppressLint("SimpleDateFormat")
    public TargetFulfillData getData(VisitHistoryData visitHistoryData, int user_Id) {
        TargetFulfillData mTargetFulfillData = new TargetFulfillData();
        if (visitHistoryData != null) {
            mTargetFulfillData.setVendorId(visitHistoryData.getVendorId());

            mTargetFulfillData.setVendorName(visitHistoryData.getVendorName());
            // Each line reads the clock separately, so the two stamps come from two clock reads.
            // The full time is kept here, while createdAT keeps only the day, formatted with the
            // device's default time zone.
            mTargetFulfillData.setRecordedDate(Calendar.getInstance().getTime());
            SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
            mTargetFulfillData.setCreatedAT(sfd.format(Calendar.getInstance().getTime()));
        }
        // The user id is set whether or not a visit was given.
        mTargetFulfillData.setUserId(user_Id);
        return mTargetFulfillData;

    }
}
