/*
 * Vendors is one vendor record that three mechanisms share. ORMLite maps it to the "vendors"
 * table, Gson maps it through the @SerializedName keys, and Android Parcel carries it between
 * components. The Parcel constructor and writeToParcel must stay in the same field order. The
 * vendor product list and mAvailableDay are neither table columns nor parceled, so they exist only
 * in memory or in JSON. The two copy methods build a new Vendors from another one and ignore the
 * instance they are called on.
 */
package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON keys and the column names often differ: "name" is stored as vendor_name and "unit_id"
 * as outlet_id, so a rename has to touch the right side.
 */
@DatabaseTable(tableName = "vendors")
public class Vendors implements Parcelable {

    /**
     * This is the table's primary key (id = true) and is taken from the JSON vendor_id, not
     * generated locally, so saving a vendor with an existing id hits that row.
     */
    @SerializedName("vendor_id")
    @DatabaseField(columnName = "vendor_id", index = true, canBeNull = false, id = true)
    private Integer vendorId;

    @SerializedName("name")
    @DatabaseField(columnName = "vendor_name")
    private String vendorName;

    @SerializedName("latitude")
    @DatabaseField(columnName = "latitude")
    private String latitude;

    @SerializedName("longitude")
    @DatabaseField(columnName = "longitude")
    private String longitude;

    @DatabaseField(columnName = "duplicate", defaultValue = "false")
    private boolean isDupicate;

    @SerializedName("unit_id")
    @DatabaseField(columnName = "outlet_id")
    private Integer unitId;

    @SerializedName("user_id")
    @DatabaseField(columnName = "user_id")
    private int userId;

    @SerializedName("address")
    @DatabaseField(columnName = "vendor_address")
    private String vendorAddress;

    @DatabaseField(columnName = "sync_status")
    private int syncStatus;

    @SerializedName("phone")
    @DatabaseField(columnName = "vendor_contact_no")
    private String vendorContactNo;

    @SerializedName("address_phone_no")
    @DatabaseField(columnName = "alternate_contact_no")
    private String alternateContactNo;

    @SerializedName("gst_hash")
    @DatabaseField(columnName = "gstin")
    private String vendorGstn;

    @SerializedName("pan_no")
    @DatabaseField(columnName = "pan_no")
    private String vendorPAN;

    @SerializedName("email")
    @DatabaseField(columnName = "email")
    private String vendorEmailId;

    @SerializedName("recorded_at")
    @DatabaseField(columnName = "recorded_date")
    private String recordedDate;

    private AvailableDateData mAvailableDay;

    /**
     * Comes from JSON only. It is not a column and is not parceled, so a Vendors built from a
     * Parcel has this list null rather than empty.
     */
    @SerializedName("vendor_products")
    private List<VendorProductData> vendorProductList;

    /**
     * Starts with an empty product list so callers of getVendorProductList get a non-null list
     * until a setter replaces it. ORMLite and Gson also rely on a no-arg constructor.
     */
    public Vendors() {
        vendorProductList = new ArrayList<>();
    }

    /**
     * Must read in exactly the order writeToParcel writes. For each nullable Integer a flag byte
     * comes first: 0 means null, otherwise an int follows.
     */
    protected Vendors(Parcel in) {
        if (in.readByte() == 0) {
            vendorId = null;
        } else {
            vendorId = in.readInt();
        }
        vendorName = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        isDupicate = in.readByte() != 0;
        if (in.readByte() == 0) {
            unitId = null;
        } else {
            unitId = in.readInt();
        }
        userId = in.readInt();
        vendorAddress = in.readString();
        syncStatus = in.readInt();
        vendorContactNo = in.readString();
        alternateContactNo = in.readString();
        vendorGstn = in.readString();
        vendorPAN = in.readString();
        vendorEmailId = in.readString();
        recordedDate = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild Vendors objects and arrays from a Parcel.
     */
    public static final Creator<Vendors> CREATOR = new Creator<Vendors>() {
        @Override
        public Vendors createFromParcel(Parcel in) {
            return new Vendors(in);
        }

        @Override
        public Vendors[] newArray(int size) {
            return new Vendors[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 14 values in a fixed order. vendorId and unitId get a presence byte first so that a
     * null survives the round trip instead of failing to unbox.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (vendorId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vendorId);
        }
        dest.writeString(vendorName);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeByte((byte) (isDupicate ? 1 : 0));
        if (unitId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(unitId);
        }
        dest.writeInt(userId);
        dest.writeString(vendorAddress);
        dest.writeInt(syncStatus);
        dest.writeString(vendorContactNo);
        dest.writeString(alternateContactNo);
        dest.writeString(vendorGstn);
        dest.writeString(vendorPAN);
        dest.writeString(vendorEmailId);
        dest.writeString(recordedDate);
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isDupicate() {
        return isDupicate;
    }

    public void setDupicate(boolean dupicate) {
        isDupicate = dupicate;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getVendorContactNo() {
        return vendorContactNo;
    }

    public void setVendorContactNo(String vendorContactNo) {
        this.vendorContactNo = vendorContactNo;
    }

    public String getAlternateContactNo() {
        return alternateContactNo;
    }

    public void setAlternateContactNo(String alternateContactNo) {
        this.alternateContactNo = alternateContactNo;
    }

    public String getVendorGstn() {
        return vendorGstn;
    }

    public void setVendorGstn(String vendorGstn) {
        this.vendorGstn = vendorGstn;
    }

    public String getVendorEmailId() {
        return vendorEmailId;
    }

    public void setVendorEmailId(String vendorEmailId) {
        this.vendorEmailId = vendorEmailId;
    }

    public String getVendorPAN() {
        return vendorPAN;
    }

    public void setVendorPAN(String vendorPAN) {
        this.vendorPAN = vendorPAN;
    }

    public String getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(String recordedDate) {
        this.recordedDate = recordedDate;
    }

    public AvailableDateData getmAvailableDay() {
        return mAvailableDay;
    }

    public void setmAvailableDay(AvailableDateData mAvailableDay) {
        this.mAvailableDay = mAvailableDay;
    }

    public List<VendorProductData> getVendorProductList() {
        return vendorProductList;
    }

    public void setVendorProductList(List<VendorProductData> vendorProductList) {
        this.vendorProductList = vendorProductList;
    }

    /**
     * Returns just the vendor name, which may be null, so anything that turns a Vendors into text
     * shows only that name.
     */
    @Override
    public String toString() {
        return vendorName;
    }

    /**
     * Copies every persisted field except syncStatus, which stays 0, and also leaves mAvailableDay
     * unset. The product list is the same List object as in the source, not a new list, so changes
     * through either vendor show in both.
     */
    public Vendors buildExistingVendorData(Vendors vendors) {
        Vendors data = new Vendors();
        data.setVendorId(vendors.getVendorId());
        data.setVendorName(vendors.getVendorName());
        data.setLatitude(vendors.getLatitude());
        data.setLongitude(vendors.getLongitude());
        data.setDupicate(vendors.isDupicate());
        data.setUnitId(vendors.getUnitId());
        data.setUserId(vendors.getUserId());
        data.setVendorAddress(vendors.getVendorAddress());
        data.setVendorContactNo(vendors.getVendorContactNo());
        data.setAlternateContactNo(vendors.getAlternateContactNo());
        data.setVendorGstn(vendors.getVendorGstn());
        data.setVendorPAN(vendors.getVendorPAN());
        data.setVendorEmailId(vendors.getVendorEmailId());
        data.setRecordedDate(vendors.getRecordedDate());
        data.setVendorProductList(vendors.getVendorProductList());
        return data;
    }

    /**
     * Builds the same field-by-field copy as buildExistingVendorData, with the same gaps
     * (syncStatus, mAvailableDay) and a shared product list.
     */
    public Vendors getVendors(Vendors vendors) {
        Vendors data = new Vendors();
        data.setVendorId(vendors.getVendorId());
        data.setVendorName(vendors.getVendorName());
        data.setLatitude(vendors.getLatitude());
        data.setLongitude(vendors.getLongitude());
        data.setDupicate(vendors.isDupicate());
        data.setUnitId(vendors.getUnitId());
        data.setUserId(vendors.getUserId());
        data.setVendorAddress(vendors.getVendorAddress());
        data.setVendorContactNo(vendors.getVendorContactNo());
        data.setAlternateContactNo(vendors.getAlternateContactNo());
        data.setVendorGstn(vendors.getVendorGstn());
        data.setVendorPAN(vendors.getVendorPAN());
        data.setVendorEmailId(vendors.getVendorEmailId());
        data.setRecordedDate(vendors.getRecordedDate());
        data.setVendorProductList(vendors.getVendorProductList());
        return data;
    }

}
