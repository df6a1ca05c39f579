/*
 * Holds one vendor as returned by the server, with Gson mapping snake_case JSON names such as
 * gst_hash and pan_no onto the fields, together with the vendor's product entries. Two methods
 * turn it into a Vendors object. getNewVendorData copies every field of this response.
 * getVendorData copies from another Vendors object and takes only the product list from this
 * response. syncStatus has no JSON name, so Gson matches it only against a key spelled like the
 * field.
 */
package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class for vendor response data.
 * This class maintains the list of properties of the vendor response data.
 */
public class VendorResponseData {

    /* Vendor id of the vendor response data.*/
    @SerializedName("vendor_id")
    private Integer vendorId;

    /* Vendor name of the vendor response data.*/
    @SerializedName("name")
    private String vendorName;

    /* Latitude of the vendor response data.*/
    @SerializedName("latitude")
    private String latitude;

    /* Longitude of the vendor response data.*/
    @SerializedName("longitude")
    private String longitude;

    /* Unit id of the vendor response data.*/
    @SerializedName("unit_id")
    private Integer unitId;

    /* User id of the vendor response data.*/
    @SerializedName("user_id")
    private int userId;

    /* Vendor address of the vendor response data.*/
    @SerializedName("address")
    private String vendorAddress;

    /* Sync status of the vendor response data.*/
    private int syncStatus;

    /* Vendor contact no. of the vendor response data.*/
    @SerializedName("phone")
    private String vendorContactNo;

    /* Vendor alternate contact no. of the vendor response data.*/
    @SerializedName("address_phone_no")
    private String alternateContactNo;

    /* Vendor gstn of the vendor response data.*/
    @SerializedName("gst_hash")
    private String vendorGstn;

    /* Vendor pan of the vendor response data.*/
    @SerializedName("pan_no")
    private String vendorPAN;

    /* Vendor email id of the vendor response data.*/
    @SerializedName("email")
    private String vendorEmailId;

    /* Recorded date of the vendor response data.*/
    @SerializedName("recorded_at")
    private String recordedDate;

    /* Products of the vendor.*/
    @SerializedName("vendor_products")
    private List<VendorProductData> vendorProductList = new ArrayList<>();


    /**
     * vendorId and unitId are Integer and stay null when absent from the JSON, while the int
     * fields userId and syncStatus read as 0 instead.
     */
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

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    /**
     * Returns 0 when user_id was missing from the JSON, because the field is a primitive int.
     */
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

    public String getVendorPAN() {
        return vendorPAN;
    }

    public void setVendorPAN(String vendorPAN) {
        this.vendorPAN = vendorPAN;
    }

    public String getVendorEmailId() {
        return vendorEmailId;
    }

    public void setVendorEmailId(String vendorEmailId) {
        this.vendorEmailId = vendorEmailId;
    }

    public String getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(String recordedDate) {
        this.recordedDate = recordedDate;
    }

    /**
     * Returns the held list; it starts empty, so a response without vendor_products gives an empty
     * list rather than null.
     */
    public List<VendorProductData> getVendorProductList() {
        return vendorProductList;
    }

    public void setVendorProductList(List<VendorProductData> vendorProductList) {
        this.vendorProductList = vendorProductList;
    }

    @Override
    public String toString() {
        return "VendorResponseData{" +
                "vendorId=" + vendorId +
                ", vendorName='" + vendorName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", unitId=" + unitId +
                ", userId=" + userId +
                ", vendorAddress='" + vendorAddress + '\'' +
                ", syncStatus=" + syncStatus +
                ", vendorContactNo='" + vendorContactNo + '\'' +
                ", alternateContactNo='" + alternateContactNo + '\'' +
                ", vendorGstn='" + vendorGstn + '\'' +
                ", vendorPAN='" + vendorPAN + '\'' +
                ", vendorEmailId='" + vendorEmailId + '\'' +
                ", recordedDate='" + recordedDate + '\'' +
                ", vendorProductList=" + vendorProductList +
                '}';
    }

    /**
     * Builds a fresh Vendors object whose fields all come from the vendors argument, not from this
     * response, except the product list, which is this object's own. For example, a stored vendor
     * with sync status 1 keeps status 1 and its stored name, but gains the products carried by
     * this response. vendors must be non-null or the first getter call throws.
     */
    public Vendors getVendorData(Vendors vendors){
        Vendors vendor=new Vendors();
        vendor.setVendorId(vendors.getVendorId());
        vendor.setVendorName(vendors.getVendorName());
        vendor.setLatitude(vendors.getLatitude());
        vendor.setLongitude(vendors.getLongitude());
        vendor.setUnitId(vendors.getUnitId());
        vendor.setUserId(vendors.getUserId());
        vendor.setVendorAddress(vendors.getVendorAddress());
        vendor.setSyncStatus(vendors.getSyncStatus());
        vendor.setVendorContactNo(vendors.getVendorContactNo());
        vendor.setAlternateContactNo(vendors.getAlternateContactNo());
        vendor.setVendorGstn(vendors.getVendorGstn());
        vendor.setVendorPAN(vendors.getVendorPAN());
        vendor.setVendorEmailId(vendors.getVendorEmailId());
        vendor.setRecordedDate(vendors.getRecordedDate());
        vendor.setVendorProductList(vendorProductList);
        return vendor;
    }
    /**
     * Builds a Vendors object entirely from this response's fields, including syncStatus, which is
     * 0 unless set by setSyncStatus or a syncStatus JSON key. Unlike getVendorData, it takes no
     * argument and keeps no values from a stored vendor.
     */
    public Vendors getNewVendorData(){
        Vendors vendors=new Vendors();
        vendors.setVendorId(vendorId);
        vendors.setVendorName(vendorName);
        vendors.setLatitude(latitude);
        vendors.setLongitude(longitude);
        vendors.setUnitId(unitId);
        vendors.setUserId(userId);
        vendors.setVendorAddress(vendorAddress);
        vendors.setSyncStatus(syncStatus);
        vendors.setVendorContactNo(vendorContactNo);
        vendors.setAlternateContactNo(alternateContactNo);
        vendors.setVendorGstn(vendorGstn);
        vendors.setVendorPAN(vendorPAN);
        vendors.setVendorEmailId(vendorEmailId);
        vendors.setRecordedDate(recordedDate);
        vendors.setVendorProductList(vendorProductList);
        return vendors;
    }

}
