package com.alnotro.trueprocure.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;
import java.util.Date;

/**
 * Table "work_statuses": the day status a user records, with a remark and where it was recorded.
 */
@DatabaseTable(tableName = "work_statuses")
public class WorkStatus {

    /**
     * Generated on insert, so it is null until the row is created.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = false)
    private Integer id;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "remarks")
    private String remarks;

    @DatabaseField(columnName = "latitude")
    private double latitude;

    @DatabaseField(columnName = "longitude")
    private double longitude;

    @DatabaseField(columnName = "user_id")
    private int userId;

    /**
     * Stored as text in "yyyy-MM-dd HH:mm:ss", so text order matches time order in the date
     * range queries.
     */
    @DatabaseField(columnName = "recorded_date", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date recordedDate;

    /**
     * 0 until the server has the status, then 1.
     */
    @DatabaseField(columnName = "sync_status")
    private int syncStatus;

    public WorkStatus() {
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getUserId() {
        return userId;
    }

    public Date getRecordedDate() {
        return recordedDate;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    @Override
    public String toString() {
        return "WorkStatus{" +
                "id=" + id +
                ", status='" + status + '\'' +
                ", remarks='" + remarks + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", userId=" + userId +
                ", recordedDate=" + recordedDate +
                ", syncStatus=" + syncStatus +
                '}';
    }

    /**
     * Builds a new unsynced status stamped with the current time; the receiver's own fields are
     * not used.
     */
    public WorkStatus buildWorkStatusData(String status, String remarks, double latitude,
                                          double longitude, int userId) {
        WorkStatus data = new WorkStatus();
        data.status = status;
        data.remarks = remarks;
        data.latitude = latitude;
        data.longitude = longitude;
        data.userId = userId;
        data.recordedDate = Calendar.getInstance().getTime();
        data.syncStatus = 0;
        return data;
    }
}
