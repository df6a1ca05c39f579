package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of outlet settings. Each SerializedName key must match the JSON exactly, including
 * spellings such as "free_home_delevery" and "resturant_time_slot". Otherwise the field keeps its
 * default.
 */
public class OutletDetailOptions {

    @SerializedName("week_start_day")
    private String weekStartDay;

    /**
     * A missing key leaves 0.0, since a primitive double cannot hold null.
     */
    @SerializedName("min_order_amount")
    private double minOrderAmount;

    @SerializedName("reservation")
    private String reservation;

    @SerializedName("free_home_delevery")
    private String freeHomeDelevery;

    @SerializedName("open_from")
    private String openFrom;

    @SerializedName("open_to")
    private String openTo;

    @SerializedName("day_closing_time")
    private String dayClosingTime;

    @SerializedName("resturant_time_slot")
    private String resturantTimeSlot;

    @SerializedName("bill_footer_text")
    private String billFooterText;

    @SerializedName("bill_header_text")
    private String billHeaderText;

    /**
     * The list initializers run through the default constructor, so an absent key gives an empty
     * list. An explicit JSON null still replaces it with null.
     */
    @SerializedName("payment_options")
    private List<String> paymentOptions = new ArrayList<>();

    /**
     * Same rule as payment_options: empty when the key is absent, null when the key is sent as
     * null.
     */
    @SerializedName("cuisine_type")
    private List<String> cuisineType = new ArrayList<>();

    @SerializedName("paynear_merchant_api_key")
    private String paynearMerchantApiKey;

    @SerializedName("paynear_partner_api_key")
    private String paynearPartnerApiKey;

    @SerializedName("gst_code")
    private String gstCode;

    /**
     * Same rule as the other lists: empty when the key is absent, null when it is sent as null.
     */
    @SerializedName("atmosphere")
    private List<String> atmosphere = new ArrayList<>();

    /**
     * @return The weekStartDay
     */
    public String getWeekStartDay() {
        // Each String getter returns null when its key was missing from the JSON.
        return weekStartDay;
    }

    /**
     * @param weekStartDay The Week start day
     */
    public void setWeekStartDay(String weekStartDay) {
        this.weekStartDay = weekStartDay;
    }

    /**
     * @return The minOrderAmount
     */
    public double getMinOrderAmount() {
        // Zero here can mean either a real zero or a key the response left out.
        return minOrderAmount;
    }

    /**
     * @param minOrderAmount The min_order_amount
     */
    public void setMinOrderAmount(double minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

    /**
     * @return The freeHomeDelevery
     */
    public String getFreeHomeDelevery() {
        return freeHomeDelevery;
    }

    /**
     * @param freeHomeDelevery The free_home_delevery
     */
    public void setFreeHomeDelevery(String freeHomeDelevery) {
        this.freeHomeDelevery = freeHomeDelevery;
    }

    /**
     * @return The reservation
     */
    public String getReservation() {
        return reservation;
    }

    /**
     * @param reservation The reservation
     */
    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    /**
     * @return The openFrom
     */
    public String getOpenFrom() {
        return openFrom;
    }

    /**
     * @param openFrom The open_from
     */
    public void setOpenFrom(String openFrom) {
        this.openFrom = openFrom;
    }

    /**
     * @return The openTo
     */
    public String getOpenTo() {
        return openTo;
    }

    /**
     * @param openTo The open_to
     */
    public void setOpenTo(String openTo) {
        this.openTo = openTo;
    }

    /**
     * @return The dayClosingTime
     */
    public String getDayClosingTime() {
        return dayClosingTime;
    }

    /**
     * @param dayClosingTime The day_closing_time
     */
    public void setDayClosingTime(String dayClosingTime) {
        this.dayClosingTime = dayClosingTime;
    }

    /**
     * @return The resturantTimeSlot
     */
    public String getResturantTimeSlot() {
        return resturantTimeSlot;
    }

    /**
     * @param resturantTimeSlot The resturant_time_slot
     */
    public void setResturantTimeSlot(String resturantTimeSlot) {
        this.resturantTimeSlot = resturantTimeSlot;
    }

    /**
     * @return The billFooterText
     */
    public String getBillFooterText() {
        return billFooterText;
    }

    /**
     * @param billFooterText The bill_footer_text
     */
    public void setBillFooterText(String billFooterText) {
        this.billFooterText = billFooterText;
    }

    /**
     * @return The billHeaderText
     */
    public String getBillHeaderText() {
        return billHeaderText;
    }

    /**
     * @param billHeaderText The bill_header_text
     */
    public void setBillHeaderText(String billHeaderText) {
        this.billHeaderText = billHeaderText;
    }

    /**
     * @return The paynearMerchantApiKey
     */
    public String getPaynearMerchantApiKey() {
        return paynearMerchantApiKey;
    }

    /**
     * @param paynearMerchantApiKey The paynear_merchant_api_key
     */
    public void setPaynearMerchantApiKey(String paynearMerchantApiKey) {
        this.paynearMerchantApiKey = paynearMerchantApiKey;
    }

    /**
     * @return The paynearPartnerApiKey
     */
    public String getPaynearPartnerApiKey() {
        return paynearPartnerApiKey;
    }

    /**
     * @param paynearPartnerApiKey The paynear_partner_api_key
     */
    public void setPaynearPartnerApiKey(String paynearPartnerApiKey) {
        this.paynearPartnerApiKey = paynearPartnerApiKey;
    }

    /**
     * @return The gstCode
     */
    public String getGstCode() {
        return gstCode;
    }

    /**
     * @param gstCode The gst_code
     */
    public void setGstCode(String gstCode) {
        this.gstCode = gstCode;
    }

    /**
     * @return The paymentOptions
     */
    public List<String> getPaymentOptions() {
        // Returns the live list, so a caller's changes alter this object too.
        return paymentOptions;
    }

    /**
     * @param paymentOptions The payment_options
     */
    public void setPaymentOptions(List<String> paymentOptions) {
        // Stores the reference exactly as given, null included, which drops the empty-list
        // default.
        this.paymentOptions = paymentOptions;
    }

    /**
     * @return The cuisineType
     */
    public List<String> getCuisineType() {
        return cuisineType;
    }

    /**
     * @param cuisineType The cuisine_type
     */
    public void setCuisineType(List<String> cuisineType) {
        this.cuisineType = cuisineType;
    }

    /**
     * @return The atmosphere
     */
    public List<String> getAtmosphere() {
        return atmosphere;
    }

    /**
     * @param atmosphere The atmosphere
     */
    public void setAtmosphere(List<String> atmosphere) {
        this.atmosphere = atmosphere;
    }
}
