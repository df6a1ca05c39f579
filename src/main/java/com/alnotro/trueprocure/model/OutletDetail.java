package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Table "outlet_configuration": the unit the user works for, as the data of units/{id}. The
 * sections, statuses and stores are read from JSON only and saved to their own tables; the unit's
 * settings arrive nested in other_details and are copied into flat columns by
 * setOutletOptionData. The parcel carries the stored columns only.
 */
@DatabaseTable(tableName = "outlet_configuration")
public class OutletDetail implements Parcelable {

    /**
     * The unit id. It is supplied from the server, not generated, so it must be set before
     * create.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "outlet_id", id = true, canBeNull = false)
    private int id;

    /**
     * Text, as the distance code parses it; empty or null means no position.
     */
    @SerializedName("latitude")
    @DatabaseField(columnName = "latitude")
    private String latitude;

    @SerializedName("longitude")
    @DatabaseField(columnName = "longitude")
    private String longitude;

    @DatabaseField(columnName = "min_order_amount")
    private double minOrderAmount;

    @DatabaseField(columnName = "reservation")
    private String reservation;

    @DatabaseField(columnName = "free_home_delevery")
    private String freeHomeDelevery;

    @DatabaseField(columnName = "open_from")
    private String openFrom;

    @DatabaseField(columnName = "open_to")
    private String openTo;

    @DatabaseField(columnName = "closing_time")
    private String closingTime;

    @DatabaseField(columnName = "resturant_time_slot")
    private String resturantTimeSlot;

    @DatabaseField(columnName = "bill_header")
    private String billHeader;

    @DatabaseField(columnName = "bill_footer")
    private String billFooter;

    @DatabaseField(columnName = "paynear_merchant_api_key")
    private String paynearMerchantApiKey;

    @DatabaseField(columnName = "paynear_partner_api_key")
    private String paynearPartnerApiKey;

    @DatabaseField(columnName = "gst_code")
    private String gstCode;

    /**
     * Not a column; the caller keeps it as a preference.
     */
    @SerializedName("currency")
    private String currency;

    /**
     * The lists below are JSON only: not columns and not parceled. They start empty, so an absent
     * key gives an empty list.
     */
    @SerializedName("sections")
    private List<Sections> sectionList = new ArrayList<>();

    @SerializedName("work_statuses")
    private List<DayToDayStatus> statusList = new ArrayList<>();

    @SerializedName("stores")
    private List<Stores> storeList = new ArrayList<>();

    /**
     * JSON only. Null when the key is absent.
     */
    @SerializedName("other_details")
    private UnitOtherDetails otherDetails;

    public OutletDetail() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected OutletDetail(Parcel in) {
        id = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        minOrderAmount = in.readDouble();
        reservation = in.readString();
        freeHomeDelevery = in.readString();
        openFrom = in.readString();
        openTo = in.readString();
        closingTime = in.readString();
        resturantTimeSlot = in.readString();
        billHeader = in.readString();
        billFooter = in.readString();
        paynearMerchantApiKey = in.readString();
        paynearPartnerApiKey = in.readString();
        gstCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeDouble(minOrderAmount);
        dest.writeString(reservation);
        dest.writeString(freeHomeDelevery);
        dest.writeString(openFrom);
        dest.writeString(openTo);
        dest.writeString(closingTime);
        dest.writeString(resturantTimeSlot);
        dest.writeString(billHeader);
        dest.writeString(billFooter);
        dest.writeString(paynearMerchantApiKey);
        dest.writeString(paynearPartnerApiKey);
        dest.writeString(gstCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OutletDetail> CREATOR = new Creator<OutletDetail>() {
        @Override
        public OutletDetail createFromParcel(Parcel in) {
            return new OutletDetail(in);
        }

        @Override
        public OutletDetail[] newArray(int size) {
            return new OutletDetail[size];
        }
    };

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCurrency() {
        return currency;
    }

    public List<Sections> getSectionList() {
        return sectionList;
    }

    public List<DayToDayStatus> getStatusList() {
        return statusList;
    }

    public List<Stores> getStoreList() {
        return storeList;
    }

    public UnitOtherDetails getOtherDetails() {
        return otherDetails;
    }

    /**
     * Copies the settings that have a column into the flat fields, so they are stored with the
     * outlet. The week start day and the lists have no column and are not copied. Null options
     * leave the fields as they are.
     */
    public void setOutletOptionData(OutletDetailOptions options) {
        if (options == null) {
            return;
        }
        minOrderAmount = options.getMinOrderAmount();
        reservation = options.getReservation();
        freeHomeDelevery = options.getFreeHomeDelevery();
        openFrom = options.getOpenFrom();
        openTo = options.getOpenTo();
        closingTime = options.getDayClosingTime();
        resturantTimeSlot = options.getResturantTimeSlot();
        billHeader = options.getBillHeaderText();
        billFooter = options.getBillFooterText();
        paynearMerchantApiKey = options.getPaynearMerchantApiKey();
        paynearPartnerApiKey = options.getPaynearPartnerApiKey();
        gstCode = options.getGstCode();
    }

    @Override
    public String toString() {
        return "OutletDetail{" +
                "id=" + id +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", currency='" + currency + '\'' +
                '}';
    }
}
