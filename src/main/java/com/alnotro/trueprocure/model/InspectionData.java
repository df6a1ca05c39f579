package com.alnotro.trueprocure.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import com.alnotro.trueprocure.constant.ApplicationConstant;

/**
 * Table "inspections": one inspection of a vendor. Its answered questions are found through
 * their inspection_id column.
 */
@DatabaseTable(tableName = "inspections")
public class InspectionData implements Parcelable, Comparable<InspectionData> {

    /**
     * Generated on insert, so it is null until the row is created. compareTo needs it non-null.
     */
    @DatabaseField(columnName = "inspection_id", generatedId = true, canBeNull = false)
    private Integer id;

    @DatabaseField(columnName = "vendor_id")
    private Integer vendorId;

    @DatabaseField(columnName = "vendor_name")
    private String vendorName;

    @DatabaseField(columnName = "vendor_address")
    private String vendorAddress;

    @DatabaseField(columnName = "user_id")
    private int userId;

    /**
     * 0 until the server has the inspection, then 1.
     */
    @DatabaseField(columnName = "sync_status")
    private int syncStatus;

    /**
     * Stored as text in "yyyy-MM-dd HH:mm:ss". With year first and zero padding, text order
     * matches time order in the date range queries.
     */
    @DatabaseField(columnName = "inspection_date", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date recordedDate;

    /**
     * Weekday name of recordedDate ("EEEE"), such as "Monday".
     */
    @DatabaseField(columnName = "inspection_day")
    private String recordedDay;

    @DatabaseField(columnName = "purpose")
    private String purpose;

    @DatabaseField(columnName = "latitude")
    private double latitude;

    @DatabaseField(columnName = "longitude")
    private double longitude;

    /**
     * Eager, so every answered question, with its own eager options and images, loads with the
     * inspection.
     */
    @ForeignCollectionField(eager = true)
    private Collection<SubmittedQuestionData> submittedQuestionData;

    /**
     * Starts with an empty question list. The Parcel constructor leaves it null.
     */
    public InspectionData() {
        submittedQuestionData = new ArrayList<>();
    }

    /**
     * Reads in the order writeToParcel writes. The questions are not in the parcel, because each
     * of them parcels its inspection, so a copy read back has a null question list. A byte of 0
     * before a nullable value means null.
     */
    protected InspectionData(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            vendorId = null;
        } else {
            vendorId = in.readInt();
        }
        vendorName = in.readString();
        vendorAddress = in.readString();
        userId = in.readInt();
        syncStatus = in.readInt();
        if (in.readByte() == 0) {
            recordedDate = null;
        } else {
            recordedDate = new Date(in.readLong());
        }
        recordedDay = in.readString();
        purpose = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (vendorId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vendorId);
        }
        dest.writeString(vendorName);
        dest.writeString(vendorAddress);
        dest.writeInt(userId);
        dest.writeInt(syncStatus);
        // The date travels as epoch milliseconds behind a presence byte.
        if (recordedDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(recordedDate.getTime());
        }
        dest.writeString(recordedDay);
        dest.writeString(purpose);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InspectionData> CREATOR = new Creator<InspectionData>() {
        @Override
        public InspectionData createFromParcel(Parcel in) {
            return new InspectionData(in);
        }

        @Override
        public InspectionData[] newArray(int size) {
            return new InspectionData[size];
        }
    };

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

    public String getVendorAddress() {
        return vendorAddress;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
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

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns null for an object created from a parcel.
     */
    public Collection<SubmittedQuestionData> getSubmittedQuestionData() {
        return submittedQuestionData;
    }

    /**
     * recordedDate as "dd.MM.yyyy". A null date makes format throw; the exception is logged and ""
     * is returned.
     */
    @SuppressLint("SimpleDateFormat")
    public String getInspectionDate() {
        String inspectionDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            inspectionDate = dateFormat.format(recordedDate);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e("InspectionData", "getInspectionDate: ", e);
        }
        return inspectionDate;
    }

    /**
     * The number of images over all answered questions, as text. Without a question list it is
     * "0".
     */
    public String getAttachmentCount() {
        int count = 0;
        if (submittedQuestionData != null) {
            for (SubmittedQuestionData questionData : submittedQuestionData) {
                if (questionData.getSubmittedQuestionImages() != null) {
                    count += questionData.getSubmittedQuestionImages().size();
                }
            }
        }
        return String.valueOf(count);
    }

    /**
     * Orders by id descending, so the newest inspection comes first. Both ids must be non-null,
     * because unboxing a null throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull InspectionData inspectionData) {
        return inspectionData.id - this.id;
    }

    @Override
    public String toString() {
        // Leaves out the questions, since each of them prints its inspection.
        return "InspectionData{" +
                "id=" + id +
                ", vendorId=" + vendorId +
                ", vendorName='" + vendorName + '\'' +
                ", vendorAddress='" + vendorAddress + '\'' +
                ", userId=" + userId +
                ", syncStatus=" + syncStatus +
                ", recordedDate=" + recordedDate +
                ", recordedDay='" + recordedDay + '\'' +
                ", purpose='" + purpose + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    /**
     * Builds a new, unsaved and unsynced inspection stamped with the current time, with its
     * answered questions in memory, for upload. The receiver's own fields are not used. Each
     * question becomes a SubmittedQuestionData the way SaveInspectionData stores it: an "Input"
     * question gives one option holding the typed answer and no option id; any other type gives
     * one option per submitted option position. The question's submitted images are attached as
     * they are.
     */
    @SuppressLint("SimpleDateFormat")
    public InspectionData buildInspectionData(Vendors vendor, int userId, String purpose,
                                              LocationServiceData locationData,
                                              HashMap<Integer, InspectionQuestions> submittedQuestionMap) {
        InspectionData data = new InspectionData();
        Date now = Calendar.getInstance().getTime();
        data.setVendorId(vendor.getVendorId());
        data.setVendorName(vendor.getVendorName());
        data.setVendorAddress(vendor.getVendorAddress());
        data.setUserId(userId);
        data.setSyncStatus(ApplicationConstant.UNSYNCED_STATUS);
        data.setPurpose(purpose);
        data.setLatitude(locationData.getmLatitude());
        data.setLongitude(locationData.getmLongitude());
        data.setRecordedDate(now);
        data.setRecordedDay(new SimpleDateFormat("EEEE").format(now));
        for (Map.Entry<Integer, InspectionQuestions> entry : submittedQuestionMap.entrySet()) {
            InspectionQuestions question = entry.getValue();
            SubmittedQuestionData questionData = new SubmittedQuestionData();
            questionData.setQuestionId(question.getQuestionId());
            questionData.setQuestionTitle(question.getQuestionTitle());
            questionData.setOptionType(question.getQuestionOptionType());
            questionData.setmInspectionData(data);
            if (question.getQuestionOptionType().equalsIgnoreCase("Input")) {
                SubmittedOptions option = new SubmittedOptions();
                option.setOptionTitle(question.getSubmittedInputFieldAnswer());
                option.setOptionId(null);
                option.setmSubmittedQuestionData(questionData);
                questionData.getSubmittedOptions().add(option);
            } else {
                ArrayList<InspectionOptions> options = new ArrayList<>(question.getInspectionOptions());
                for (Integer optionPosition : question.getSubmittedOptions()) {
                    InspectionOptions inspectionOption = options.get(optionPosition);
                    SubmittedOptions option = new SubmittedOptions();
                    option.setOptionTitle(inspectionOption.getOptionTitle());
                    option.setOptionId(inspectionOption.getOptionId());
                    option.setmSubmittedQuestionData(questionData);
                    questionData.getSubmittedOptions().add(option);
                }
            }
            if (question.getSubmittedQuestionImages() != null) {
                questionData.getSubmittedQuestionImages().addAll(question.getSubmittedQuestionImages());
            }
            data.submittedQuestionData.add(questionData);
        }
        return data;
    }
}
