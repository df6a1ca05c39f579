/*
 * Models one vendor contract so it can be stored as an ORMLite row in the contracts table, mapped
 * to and from JSON by its Gson field names, and passed between Android components as a Parcelable.
 * Money, location and delivery figures are plain fields set through setters. getContractTotal and
 * getContractDate derive display strings from the subtotal and the recorded date, and store them
 * in their own fields. buildContractData builds a new contract from a vendor, outlet, user,
 * coordinates and product list, and takes the recorded time and delivery distance from the
 * instance it is called on.
 */
package com.alnotro.trueprocure.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Contracted Vendor Data
 */
@DatabaseTable(tableName = "contracts")
public class Contracts implements Parcelable ,Comparable<Contracts> {

    /**
     * Lets Android rebuild a Contracts from a parcel through the protected constructor, and makes
     * typed arrays of the requested size whose slots start null.
     */
    public static final Creator<Contracts> CREATOR = new Creator<Contracts>() {
        @Override
        public Contracts createFromParcel(Parcel in) {
            return new Contracts(in);
        }

        @Override
        public Contracts[] newArray(int size) {
            return new Contracts[size];
        }
    };
    /**
     * Primary key that ORMLite fills in when the row is created, so it stays null on a new object
     * until it is saved; the JSON name is id.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "contract_id", generatedId = true, canBeNull = false)
    private Integer contractId;
    /**
     * The column cannot be null, and as a primitive int it is 0 on a new object until it is set.
     */
    @DatabaseField(columnName = "sync_status", canBeNull = false)
    private int contractSyncStatus;
    /**
     * The JSON unit_id value is stored in the outlet_id column; buildContractData fills it from
     * its outletId argument.
     */
    @SerializedName("unit_id")
    @DatabaseField(columnName = "outlet_id")
    private int unitId;
    /**
     * Stored as text in the given pattern rather than as a numeric timestamp; getDate formats with
     * the same pattern.
     */
    @DatabaseField(columnName = "recorded_date", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date contractRecordedDate;
    /**
     * Kept only in the database, while the JSON recorded_at value goes to recordedTime instead;
     * buildContractData copies recordedTime into this field on the new contract.
     */
    @DatabaseField(columnName = "recorded_time")
    private String contractRecordedTime;
    @SerializedName("vendor_id")
    @DatabaseField(columnName = "vendor_id")
    private Integer vendorId;
    @SerializedName("latitude")
    @DatabaseField(columnName = "latitude")
    private double contractSubmissionLatitude;
    @SerializedName("longitude")
    @DatabaseField(columnName = "longitude")
    private double contractSubmissionLongitude;
    @DatabaseField(columnName = "vendor_name")
    private String vendorName;
    @DatabaseField(columnName = "vendor_address")
    private String vendorAddress;
    /**
     * Has only a JSON name and no DatabaseField, so it is never written to the table, although it
     * is parcelled.
     */
    @SerializedName("total_contract_price")
    private double contractedPriceWithTax;
    @SerializedName("total_tax_amount")
    @DatabaseField(columnName = "total_tax")
    private double totalTaxAmount;
    @DatabaseField(columnName = "discount")
    private double discount;
    /**
     * Filled from JSON visited_by or by buildContractData, but it has no column.
     */
    @SerializedName("visited_by")
    private Integer userId;
    @SerializedName("grand_total")
    @DatabaseField(columnName = "contract_grandtotal")
    private double contractGrandTotal;
    @DatabaseField(columnName = "contract_subtotal")
    private double contractSubTotal;
    @DatabaseField(columnName = "contract_subtotal_withouttax")
    private double contractSubTotalWithoutTax;
    @DatabaseField(columnName = "delivery_distance")
    private double deliveryDistance;
    @DatabaseField(columnName = "delivery_rate")
    private double deliveryRate;
    @DatabaseField(columnName = "total_delivery_rate")
    private double totalDeliveryRate;
    @SerializedName("recorded_at")
    private String recordedTime;
    @SerializedName("section_type")
    @DatabaseField(columnName = "section_type")
    private String sectionType;
    /**
     * Display strings with no column mapping; their getters recompute and overwrite them on every
     * call, so a value given to the setter is replaced on the next get.
     */
    private String contractTotal;
    private String contractDate;

    /**
     * Prices from the JSON vendor_product_price array; neither this nor contractProducts has a
     * column or goes into the parcel.
     */
    @SerializedName("vendor_product_price")
    private Collection<ContractedVendorProductData> vendorProductPrice;
    private Collection<Product> contractProducts;

    /**
     * Used by buildContractData and by ORMLite, which needs a no-argument constructor; both
     * collections start as empty lists, unlike after unparcelling.
     */
    public Contracts() {
        vendorProductPrice = new ArrayList<>();
        contractProducts = new ArrayList<>();
    }

    /**
     * Each nullable Integer is preceded by a presence byte: 0 means null and no int follows.
     * Both collections are not in the parcel, so they come back null.
     */
    protected Contracts(Parcel in) {
        if (in.readByte() == 0) {
            contractId = null;
        } else {
            contractId = in.readInt();
        }
        contractSyncStatus = in.readInt();
        unitId = in.readInt();
        contractRecordedTime = in.readString();
        if (in.readByte() == 0) {
            vendorId = null;
        } else {
            vendorId = in.readInt();
        }
        contractSubmissionLatitude = in.readDouble();
        contractSubmissionLongitude = in.readDouble();
        vendorName = in.readString();
        vendorAddress = in.readString();
        contractedPriceWithTax = in.readDouble();
        totalTaxAmount = in.readDouble();
        discount = in.readDouble();
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        contractGrandTotal = in.readDouble();
        contractSubTotal = in.readDouble();
        contractSubTotalWithoutTax = in.readDouble();
        deliveryDistance = in.readDouble();
        deliveryRate = in.readDouble();
        totalDeliveryRate = in.readDouble();
        recordedTime = in.readString();
        sectionType = in.readString();
        contractTotal = in.readString();
        contractDate = in.readString();
        // The recorded date is read last, as epoch milliseconds behind its own presence byte,
        // matching the end of writeToParcel.
        if (in.readByte() == 0) {
            contractRecordedDate = null;
        } else {
            contractRecordedDate = new Date(in.readLong());
        }
    }

    /**
     * Writes fields in exactly the order the parcel constructor reads them; adding, removing or
     * moving one write without the matching read shifts every later value. Each nullable id and
     * the date get a 1 or 0 flag byte first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contractId);
        }
        dest.writeInt(contractSyncStatus);
        dest.writeInt(unitId);
        dest.writeString(contractRecordedTime);
        if (vendorId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vendorId);
        }
        dest.writeDouble(contractSubmissionLatitude);
        dest.writeDouble(contractSubmissionLongitude);
        dest.writeString(vendorName);
        dest.writeString(vendorAddress);
        dest.writeDouble(contractedPriceWithTax);
        dest.writeDouble(totalTaxAmount);
        dest.writeDouble(discount);
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        dest.writeDouble(contractGrandTotal);
        dest.writeDouble(contractSubTotal);
        dest.writeDouble(contractSubTotalWithoutTax);
        dest.writeDouble(deliveryDistance);
        dest.writeDouble(deliveryRate);
        dest.writeDouble(totalDeliveryRate);
        dest.writeString(recordedTime);
        dest.writeString(sectionType);
        dest.writeString(contractTotal);
        dest.writeString(contractDate);
        if (contractRecordedDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Only the epoch millisecond value is written, and the reader rebuilds the Date from
            // it with new Date(long).
            dest.writeLong(contractRecordedDate.getTime());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getContractId() {
        return contractId;
    }

    public void setContractId(Integer contractId) {
        this.contractId = contractId;
    }

    public int getContractSyncStatus() {
        return contractSyncStatus;
    }

    public void setContractSyncStatus(int contractSyncStatus) {
        this.contractSyncStatus = contractSyncStatus;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public Date getContractRecordedDate() {
        return contractRecordedDate;
    }

    public void setContractRecordedDate(Date contractRecordedDate) {
        this.contractRecordedDate = contractRecordedDate;
    }

    public String getContractRecordedTime() {
        return contractRecordedTime;
    }

    public void setContractRecordedTime(String contractRecordedTime) {
        this.contractRecordedTime = contractRecordedTime;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    public double getContractSubmissionLatitude() {
        return contractSubmissionLatitude;
    }

    public void setContractSubmissionLatitude(double contractSubmissionLatitude) {
        this.contractSubmissionLatitude = contractSubmissionLatitude;
    }

    public double getContractSubmissionLongitude() {
        return contractSubmissionLongitude;
    }

    public void setContractSubmissionLongitude(double contractSubmissionLongitude) {
        this.contractSubmissionLongitude = contractSubmissionLongitude;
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

    public double getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(double totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public double getContractGrandTotal() {
        return contractGrandTotal;
    }

    public void setContractGrandTotal(double contractGrandTotal) {
        this.contractGrandTotal = contractGrandTotal;
    }

    public double getContractSubTotal() {
        return contractSubTotal;
    }

    public void setContractSubTotal(double contractSubTotal) {
        this.contractSubTotal = contractSubTotal;
    }

    public double getContractSubTotalWithoutTax() {
        return contractSubTotalWithoutTax;
    }

    public void setContractSubTotalWithoutTax(double contractSubTotalWithoutTax) {
        this.contractSubTotalWithoutTax = contractSubTotalWithoutTax;
    }

    public String getRecordedTime() {
        return recordedTime;
    }

    public void setRecordedTime(String recordedTime) {
        this.recordedTime = recordedTime;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public Collection<ContractedVendorProductData> getVendorProductPrice() {
        return vendorProductPrice;
    }

    public void setVendorProductPrice(Collection<ContractedVendorProductData> vendorProductPrice) {
        this.vendorProductPrice = vendorProductPrice;
    }

    public double getDeliveryDistance() {
        return deliveryDistance;
    }

    public void setDeliveryDistance(double deliveryDistance) {
        this.deliveryDistance = deliveryDistance;
    }

    public double getDeliveryRate() {
        return deliveryRate;
    }

    public void setDeliveryRate(double deliveryRate) {
        this.deliveryRate = deliveryRate;
    }

    public double getTotalDeliveryRate() {
        return totalDeliveryRate;
    }

    public void setTotalDeliveryRate(double totalDeliveryRate) {
        this.totalDeliveryRate = totalDeliveryRate;
    }

    /**
     * Formats contractSubTotal, not contractGrandTotal, to at most two decimals. A zero subtotal
     * gives "0.00", but other values are not padded: 7.0 gives "7.0", 10.5 gives "10.5" and
     * 3.14159 gives "3.14". Because the result goes back through a double, values of ten million
     * or more come out in exponent form, so 12345678.9 gives "1.23456789E7".
     */
    public String getContractTotal() {
        // Reset first, so an exception inside the try returns an empty string rather than an older
        // value.
        contractTotal = "";
        try {
            if (contractSubTotal != 0.0) {
                contractTotal = String.valueOf(roundTwoDecimals(contractSubTotal));
            } else {
                contractTotal = "0.00";
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e("Contracts", "getContractTotal: ", e);
        }
        return contractTotal;
    }

    public void setContractTotal(String contractTotal) {
        this.contractTotal = contractTotal;
    }

    /**
     * Returns the recorded date as day.month.year with 24-hour time in the device's default time
     * zone, or an empty string when no date is set; the result also replaces the stored
     * contractDate field.
     */
    @SuppressLint("SimpleDateFormat")
    public String getContractDate() {
        contractDate = "";
        SimpleDateFormat simpleDateFormat;
        try {
            if (contractRecordedDate != null) {
                simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                contractDate = simpleDateFormat.format(contractRecordedDate);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e("Contracts", "getContractDate: ", e);
        }
        return contractDate;
    }

    /**
     * Uses the same yyyy-MM-dd HH:mm:ss pattern as the recorded_date column. There is no null
     * check, so a null date throws inside format and the catch logs it and returns an empty
     * string. Unlike getContractDate, this stores nothing.
     */
    @SuppressLint("SimpleDateFormat")
    public String getDate() {
        String date = "";
        SimpleDateFormat simpleDateFormat;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = simpleDateFormat.format(contractRecordedDate);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e("Contracts", "getContractDate: ", e);
        }
        return date;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public Collection<Product> getContractProducts() {
        return contractProducts;
    }

    public void setContractProducts(Collection<Product> contractProducts) {
        this.contractProducts = contractProducts;
    }

    /**
     * Sorts by descending contractId: comparing id 3 with id 7 gives 7 - 3 = 4, so 7 comes before
     * 3. Both ids must be non-null, since unboxing a null Integer throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull Contracts contracts) {
        return contracts.getContractId() - getContractId();
    }

    @Override
    public String toString() {
        return "Contracts{" +
                "contractId=" + contractId +
                ", contractSyncStatus=" + contractSyncStatus +
                ", unitId=" + unitId +
                ", contractRecordedDate=" + contractRecordedDate +
                ", contractRecordedTime='" + contractRecordedTime + '\'' +
                ", vendorId=" + vendorId +
                ", contractSubmissionLatitude=" + contractSubmissionLatitude +
                ", contractSubmissionLongitude=" + contractSubmissionLongitude +
                ", vendorName='" + vendorName + '\'' +
                ", vendorAddress='" + vendorAddress + '\'' +
                ", contractedPriceWithTax=" + contractedPriceWithTax +
                ", totalTaxAmount=" + totalTaxAmount +
                ", discount=" + discount +
                ", userId=" + userId +
                ", contractGrandTotal=" + contractGrandTotal +
                ", contractSubTotal=" + contractSubTotal +
                ", contractSubTotalWithoutTax=" + contractSubTotalWithoutTax +
                ", deliveryDistance=" + deliveryDistance +
                ", deliveryRate=" + deliveryRate +
                ", totalDeliveryRate=" + totalDeliveryRate +
                ", recordedTime='" + recordedTime + '\'' +
                ", sectionType='" + sectionType + '\'' +
                ", contractTotal='" + contractTotal + '\'' +
                ", contractDate='" + contractDate + '\'' +
                ", vendorProductPrice=" + vendorProductPrice +
                ", contractProducts=" + contractProducts +
                '}';
    }

    /**
     * Rounds to at most two fraction digits with DecimalFormat's default half-even rounding. US
     * symbols make the decimal separator a dot that Double.valueOf can parse back, which it could
     * not do with a comma separator. The pattern has no grouping, so no thousands separators
     * appear.
     */
    private double roundTwoDecimals(double d) {
        return Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(d));
    }

    /**
     * Builds and returns a new Contracts and leaves this one as it is. Vendor id, name and address
     * come from vendor, the recorded date is the current moment, and the given ids and coordinates
     * are copied in. Recorded time and delivery distance are read from this instance, so they must
     * be set on it first. The product list is stored by reference, and totals, tax and sync status
     * keep their defaults.
     */
    public Contracts buildContractData(Vendors vendor, int outletId, int userId, double lat, double lng, List<Product> productCollection){
        Contracts contractData = new Contracts();

        // set common data for the contract
        contractData.setUnitId(outletId);
        contractData.setContractRecordedDate(Calendar.getInstance().getTime());
        contractData.setContractRecordedTime(getRecordedTime());
        contractData.setVendorId(vendor.getVendorId());
        contractData.setContractSubmissionLatitude(lat);
        contractData.setContractSubmissionLongitude(lng);
        contractData.setVendorName(vendor.getVendorName());
        contractData.setVendorAddress(vendor.getVendorAddress());
        contractData.setUserId(userId);
        contractData.setDeliveryDistance(getDeliveryDistance());

        // set product
        contractData.setContractProducts(productCollection);

        return contractData;
    }
}
