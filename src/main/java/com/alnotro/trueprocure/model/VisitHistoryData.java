/*
 * VisitHistoryData is one vendor visit. ORMLite stores it in "visit_histories" and Android Parcel
 * carries it between components. buildVisitData creates a new check-in record with the current
 * day, time and location, marked unsynced. updateVisitData later stamps checkout time, coordinates
 * and remarks onto that same object. The getters for visit date, in/out time and assignment status
 * are not plain reads: they recompute their cached fields from the stored inTime, outTime,
 * recordedDate and allocationStatus each time they are called. compareTo orders records by
 * descending id.
 */
package com.alnotro.trueprocure.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import com.alnotro.trueprocure.constant.ApplicationConstant;

@DatabaseTable(tableName = "visit_histories")
public class VisitHistoryData implements Parcelable, Comparable<VisitHistoryData> {

    /**
     * The database assigns this id on insert, so it is null until the record is saved. compareTo
     * unboxes it.
     */
    @DatabaseField(canBeNull = false, columnName = "visit_history_id", generatedId = true)
    private Integer id;

    @DatabaseField(canBeNull = false, columnName = "vendor_id")
    private int vendorId;

    @DatabaseField(columnName = "vendor_name")
    private String vendorName;

    @DatabaseField(columnName = "vendor_address", canBeNull = false)
    private String vendorAddress;

    @DatabaseField(columnName = "sync_status")
    private int syncStatus;

    @DatabaseField(columnName = "intime")
    private String inTime;

    @DatabaseField(columnName = "outtime")
    private String outTime;

    @DatabaseField(columnName = "user_id", canBeNull = false)
    private int userId;

    @DatabaseField(columnName = "allocation_status", canBeNull = false)
    private int allocationStatus;

    @DatabaseField(columnName = "visit_type", canBeNull = false)
    private String visitType;

    @DatabaseField(columnName = "visit_reason", canBeNull = false)
    private String visitReason;

    @DatabaseField(columnName = "visit_remarks")
    private String visitRemarks;

    @DatabaseField(columnName = "checkin_latitude")
    private Double checkinLatitude;

    @DatabaseField(columnName = "checkin_longitude")
    private Double checkinLongitude;

    @DatabaseField(columnName = "checkout_latitude")
    private Double checkoutLatitude;

    @DatabaseField(columnName = "checkout_longitude")
    private Double checkoutLongitude;

    /**
     * Stored as text in yyyy-MM-dd HH:mm:ss form through DATE_STRING, while the Java field holds a
     * Date.
     */
    @DatabaseField(columnName = "visit_date", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date recordedDate;

    @DatabaseField(columnName = "visit_day")
    private String recordedDay;

    @DatabaseField(columnName = "created_at")
    private String createdAt;


    /**
     * These four are not columns. They are display values filled by their getters and carried only
     * through the Parcel.
     */
    private String visitDate;
    private String visitInTime;
    private String visitOutTime;

    private String assignmentStatus;

    public VisitHistoryData() {
    }

    /**
     * Reads in the exact order writeToParcel writes, recordedDate included.
     */
    protected VisitHistoryData(Parcel in) {
        // A null id is sent as flag byte 0 with no int after it. The four coordinate Doubles below
        // use the same flag scheme.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        vendorId = in.readInt();
        vendorName = in.readString();
        vendorAddress = in.readString();
        syncStatus = in.readInt();
        inTime = in.readString();
        outTime = in.readString();
        userId = in.readInt();
        allocationStatus = in.readInt();
        visitType = in.readString();
        visitReason = in.readString();
        visitRemarks = in.readString();
        if (in.readByte() == 0) {
            checkinLatitude = null;
        } else {
            checkinLatitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            checkinLongitude = null;
        } else {
            checkinLongitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            checkoutLatitude = null;
        } else {
            checkoutLatitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            checkoutLongitude = null;
        } else {
            checkoutLongitude = in.readDouble();
        }
        // Matches writeSerializable on the write side. A null Date written there comes back as
        // null here.
        recordedDate = (Date) in.readSerializable();
        recordedDay = in.readString();
        createdAt = in.readString();
        visitDate = in.readString();
        visitInTime = in.readString();
        visitOutTime = in.readString();
        assignmentStatus = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild VisitHistoryData objects and arrays from a
     * Parcel.
     */
    public static final Creator<VisitHistoryData> CREATOR = new Creator<VisitHistoryData>() {
        @Override
        public VisitHistoryData createFromParcel(Parcel in) {
            return new VisitHistoryData(in);
        }

        @Override
        public VisitHistoryData[] newArray(int size) {
            return new VisitHistoryData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor. Each nullable Integer or Double is
     * preceded by a 0/1 presence byte so that null is kept.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeInt(vendorId);
        dest.writeString(vendorName);
        dest.writeString(vendorAddress);
        dest.writeInt(syncStatus);
        dest.writeString(inTime);
        dest.writeString(outTime);
        dest.writeInt(userId);
        dest.writeInt(allocationStatus);
        dest.writeString(visitType);
        dest.writeString(visitReason);
        dest.writeString(visitRemarks);
        if (checkinLatitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(checkinLatitude);
        }
        if (checkinLongitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(checkinLongitude);
        }
        if (checkoutLatitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(checkoutLatitude);
        }
        if (checkoutLongitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(checkoutLongitude);
        }
        dest.writeSerializable(recordedDate);
        dest.writeString(recordedDay);
        dest.writeString(createdAt);
        dest.writeString(visitDate);
        dest.writeString(visitInTime);
        dest.writeString(visitOutTime);
        dest.writeString(assignmentStatus);
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAllocationStatus() {
        return allocationStatus;
    }

    public void setAllocationStatus(int allocationStatus) {
        this.allocationStatus = allocationStatus;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getVisitReason() {
        return visitReason;
    }

    public void setVisitReason(String visitReason) {
        this.visitReason = visitReason;
    }

    public String getVisitRemarks() {
        return visitRemarks;
    }

    public void setVisitRemarks(String visitRemarks) {
        this.visitRemarks = visitRemarks;
    }

    public Double getCheckinLatitude() {
        return checkinLatitude;
    }

    public void setCheckinLatitude(Double checkinLatitude) {
        this.checkinLatitude = checkinLatitude;
    }

    public Double getCheckinLongitude() {
        return checkinLongitude;
    }

    public void setCheckinLongitude(Double checkinLongitude) {
        this.checkinLongitude = checkinLongitude;
    }

    public Double getCheckoutLatitude() {
        return checkoutLatitude;
    }

    public void setCheckoutLatitude(Double checkoutLatitude) {
        this.checkoutLatitude = checkoutLatitude;
    }

    public Double getCheckoutLongitude() {
        return checkoutLongitude;
    }

    public void setCheckoutLongitude(Double checkoutLongitude) {
        this.checkoutLongitude = checkoutLongitude;
    }

    public Date getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(Date recordedDate) {
        this.recordedDate = recordedDate;
    }

    public String getRecordedDay() {
        return recordedDay;
    }

    public void setRecordedDay(String recordedDay) {
        this.recordedDay = recordedDay;
    }

    @SuppressLint("SimpleDateFormat")
    public String getVisitDate() {
        // Resets the cache to "" and then formats recordedDate as two-digit day, two-digit month
        // and four-digit year separated by dots. If formatting throws, the exception is logged to
        // Crashlytics and Logcat and the empty string is returned.
        visitDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            visitDate = dateFormat.format(recordedDate);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e("Contracts", "getContractDate: ", e);
        }

        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Cuts the last three characters from inTime to drop the seconds, so "14:05:30" (length 8)
     * becomes substring(0, 5) = "14:05".
     */
    public String getVisitInTime() {

        if (inTime != null) {
            if (!inTime.isEmpty()) {
                // When inTime is null, empty or shorter than 3, the cached visitInTime is returned
                // unchanged. That value may come from the setter, a Parcel, or an earlier call.
                if (inTime.length() >= 3) {
                    visitInTime = inTime.substring(0, inTime.length() - 3);
                }

            }
        }

        return visitInTime;
    }

    public void setVisitInTime(String visitInTime) {
        this.visitInTime = visitInTime;
    }

    /**
     * Same trimming as getVisitInTime, applied to outTime: "17:45:10" becomes "17:45". Before
     * checkout outTime is null, so the previous cached value is returned.
     */
    public String getVisitOutTime() {
        if (outTime != null) {
            if (!outTime.isEmpty()) {
                if (outTime.length() >= 3) {
                    visitOutTime = outTime.substring(0, outTime.length() - 3);
                }

            }
        }
        return visitOutTime;
    }

    public void setVisitOutTime(String visitOutTime) {
        this.visitOutTime = visitOutTime;
    }

    /**
     * Always recomputes from allocationStatus and overwrites anything set through
     * setAssignmentStatus. 1 gives "ASSIGNED VISIT", 2 gives "UNASSIGNED VISIT", and any other
     * value gives "".
     */
    public String getAssignmentStatus() {
        assignmentStatus = "";
        if (allocationStatus == 1) {
            assignmentStatus = "ASSIGNED VISIT";
        } else if (allocationStatus == 2) {
            assignmentStatus = "UNASSIGNED VISIT";
        }
        return assignmentStatus;
    }

    public void setAssignmentStatus(String assignmentStatus) {
        this.assignmentStatus = assignmentStatus;
    }

    /**
     * Sorts by descending id. With this.id = 3 and other id = 5 the result is 2, so this record
     * sorts after the other one. Both ids must be non-null, or unboxing throws a
     * NullPointerException.
     */
    @Override
    public int compareTo(@NonNull VisitHistoryData visitHistoryData) {
        return visitHistoryData.getId() - this.getId();
    }

    /**
     * Shows the cached display fields as the getters last left them, not as freshly computed
     * values. The checkout coordinates are left out.
     */
    @Override
    public String toString() {
        return "VisitHistoryData{" +
                "id=" + id +
                ", vendorId=" + vendorId +
                ", vendorName='" + vendorName + '\'' +
                ", vendorAddress='" + vendorAddress + '\'' +
                ", syncStatus=" + syncStatus +
                ", inTime='" + inTime + '\'' +
                ", outTime='" + outTime + '\'' +
                ", userId=" + userId +
                ", allocationStatus=" + allocationStatus +
                ", visitType='" + visitType + '\'' +
                ", visitReason='" + visitReason + '\'' +
                ", visitRemarks='" + visitRemarks + '\'' +
                ", checkinLatitude=" + checkinLatitude +
                ", checkinLongitude=" + checkinLongitude +
                ", recordedDate=" + recordedDate +
                ", recordedDay='" + recordedDay + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", visitDate='" + visitDate + '\'' +
                ", visitInTime='" + visitInTime + '\'' +
                ", visitOutTime='" + visitOutTime + '\'' +
                ", assignmentStatus='" + assignmentStatus + '\'' +
                '}';
    }

    /**
     * Builds a new check-in record from the given vendor and location and ignores the instance it
     * is called on. The id stays null until ORMLite inserts the record.
     */
    @SuppressLint("SimpleDateFormat")
    public VisitHistoryData buildVisitData(int allocationStatus, Double latitude, Double longitude,
                                           Vendors vendor, int userId) {
        VisitHistoryData data = new VisitHistoryData();
        Calendar calendar = Calendar.getInstance();
        // "EEEE" gives the full weekday name in the device's default locale.
        String day = new SimpleDateFormat("EEEE").format(calendar.getTime());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        data.setCheckinLatitude(latitude);
        data.setCheckinLongitude(longitude);
        // Each Calendar.getInstance() call reads the clock separately, so recordedDate, inTime and
        // createdAt come from moments that can differ slightly.
        data.setRecordedDate(Calendar.getInstance().getTime());
        data.setRecordedDay(day);
        data.setVendorId(vendor.getVendorId());
        data.setVendorName(vendor.getVendorName());
        data.setVendorAddress(vendor.getVendorAddress());
        data.setSyncStatus(ApplicationConstant.UNSYNCED_STATUS);
        // Stores the check-in time with seconds, for example "09:12:44". getVisitInTime later
        // trims it to "09:12".
        data.setInTime(timeFormat.format(Calendar.getInstance().getTime()));
        data.setUserId(userId);
        // Only 1 and 2 are mapped. For any other value visitType and visitReason stay null and
        // allocationStatus stays 0, although both text columns are declared canBeNull=false.
        if (allocationStatus == 1) {
            data.setVisitType("Assigned");
            data.setVisitReason("allocated by manager");
            data.setAllocationStatus(1);
        } else if (allocationStatus == 2) {
            data.setVisitType("Unassigned");
            data.setVisitReason("allocated by self");
            data.setAllocationStatus(2);
        }
        // createdAt holds the date only, in yyyy-MM-dd form, unlike recordedDate, which keeps the
        // full timestamp.
        data.setCreatedAt(dateFormat.format(Calendar.getInstance().getTime()));

        return data;
    }

    /**
     * Changes the passed record in place and returns that same object. syncStatus, inTime and the
     * check-in fields are left as they were.
     */
    @SuppressLint("SimpleDateFormat")
    public VisitHistoryData updateVisitData(VisitHistoryData data, Double latitude
            , Double longitude, String visitRemarks) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        data.setOutTime(timeFormat.format(Calendar.getInstance().getTime()));
        data.setCheckoutLatitude(latitude);
        data.setCheckoutLongitude(longitude);
        data.setVisitRemarks(visitRemarks);

        return data;
    }
}
