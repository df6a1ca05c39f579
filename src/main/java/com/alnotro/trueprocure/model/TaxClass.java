/*
 * Describes one tax rate, read from JSON by Gson, stored in tax_classes with its server id as key,
 * and linked to a required TaxGroup. The amount is treated as a percentage: the with-tax limit
 * getters add amount/100 of the stored limit and cache the result. The transient fields hold
 * per-use calculation state that Gson skips by default and ORMLite ignores because they are
 * unannotated. Parcels carry only the seven stored scalar fields.
 */
package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tax_classes")
public class TaxClass implements Parcelable {

    @SerializedName("id")
    @Expose
    @DatabaseField(columnName = "taxclass_id", canBeNull = false,id = true)
    private Long id;

    @SerializedName("name")
    @Expose
    @DatabaseField(columnName = "taxclass_name")
    private String name;

    /**
     * This is the rate as a percent. For example, 18 adds 18 per 100 of a limit.
     */
    @SerializedName("amount")
    @Expose
    @DatabaseField(columnName = "tax_amount")
    private Double amount;

    @SerializedName("tax_type")
    @Expose
    @DatabaseField(columnName = "tax_type")
    private String taxType;
    @SerializedName("amount_type")
    @Expose
    @DatabaseField(columnName = "amount_type")
    private String amountType;
    @SerializedName("lower_limit")
    @Expose
    @DatabaseField(columnName = "tax_lower_limit")
    private Double lowerLimitWithoutTaxAmount;
    @SerializedName("upper_limit")
    @Expose
    @DatabaseField(columnName = "tax_upper_limit")
    private Double upperLimitWithoutTaxAmount;
    /**
     * The group id is stored in taxgroup_id and must be set before create. The group is loaded
     * fully on read and inserted first if it has no id.
     */
    @DatabaseField(foreign = true, columnName = "taxgroup_id", canBeNull = false, foreignAutoRefresh = true, foreignAutoCreate = true, index = true)
    private TaxGroup mTaxGroup;
    /**
     * These fields are never stored or parcelled, so a reloaded or unparcelled instance starts
     * them at 0.
     */
    private transient int taxGroupId;
    private transient int sectionId;
    private transient double calculatedTaxAmount;
    /**
     * Zero means not yet computed and makes the getter derive the value on its next call.
     */
    private transient double upperLimitWithTaxAmount = 0d;
    private transient double lowerLimitWithTaxAmount = 0d;

    public TaxClass() {

    }

    /**
     * Only the stored rate fields are parceled, so an unparcelled tax class has a null mTaxGroup.
     */
    public static final Creator<TaxClass> CREATOR = new Creator<TaxClass>() {
        @Override
        public TaxClass createFromParcel(Parcel in) {
            return new TaxClass(in);
        }

        @Override
        public TaxClass[] newArray(int size) {
            return new TaxClass[size];
        }
    };

    /**
     * readValue restores each boxed number together with its type tag, so a null amount or limit
     * round-trips as null. The order must match writeToParcel.
     */
    protected TaxClass(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        amount = (Double) in.readValue(Double.class.getClassLoader());
        taxType = in.readString();
        amountType = in.readString();
        lowerLimitWithoutTaxAmount = (Double) in.readValue(Double.class.getClassLoader());
        upperLimitWithoutTaxAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The cached with-tax limits are not written, so the receiving copy recomputes them from
        // the parcelled limit and amount on first use.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(amount);
        dest.writeString(taxType);
        dest.writeString(amountType);
        dest.writeValue(lowerLimitWithoutTaxAmount);
        dest.writeValue(upperLimitWithoutTaxAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public Double getLowerLimitWithoutTaxAmount() {
        return lowerLimitWithoutTaxAmount;
    }

    public void setLowerLimitWithoutTaxAmount(Double lowerLimitWithoutTaxAmount) {
        this.lowerLimitWithoutTaxAmount = lowerLimitWithoutTaxAmount;
    }

    public Double getUpperLimitWithoutTaxAmount() {
        return upperLimitWithoutTaxAmount;
    }

    public void setUpperLimitWithoutTaxAmount(Double upperLimitWithoutTaxAmount) {
        this.upperLimitWithoutTaxAmount = upperLimitWithoutTaxAmount;
    }

    public TaxGroup getmTaxGroup() {
        return mTaxGroup;
    }

    public void setmTaxGroup(TaxGroup mTaxGroup) {
        this.mTaxGroup = mTaxGroup;
    }

    /**
     * When the cache is 0, this computes the limit plus its tax and caches it. For example, a
     * limit of 1000 at amount 18 gives 1000 + 180 = 1180. Both boxed fields must be non-null at
     * that point, since unboxing a null throws NullPointerException. setAmount and
     * setUpperLimitWithoutTaxAmount do not clear the cache. A result of 0 is recomputed on every
     * call.
     */
    public double getUpperLimitWithTaxAmount() {
        if(upperLimitWithTaxAmount==0d) {
            double upperTax = upperLimitWithoutTaxAmount * amount / 100;
            upperLimitWithTaxAmount = (upperLimitWithoutTaxAmount + upperTax);

        }
        return upperLimitWithTaxAmount;
    }

    /**
     * A nonzero value overrides the formula. Passing 0 makes the getter recompute.
     */
    public void setUpperLimitWithTaxAmount(double upperLimitWithTaxAmount) {
        this.upperLimitWithTaxAmount = upperLimitWithTaxAmount;
    }

    /**
     * Works the same way as the upper limit. A lower limit of 500 at amount 5 gives 500 + 25 =
     * 525, cached until set back to 0.
     */
    public double getLowerLimitWithTaxAmount() {
        if(lowerLimitWithTaxAmount==0d){
            double lowerTax = lowerLimitWithoutTaxAmount * amount / 100;
            lowerLimitWithTaxAmount = (lowerLimitWithoutTaxAmount + lowerTax);
        }
        return lowerLimitWithTaxAmount;
    }

    public void setLowerLimitWithTaxAmount(double lowerLimitWithTaxAmount) {
        this.lowerLimitWithTaxAmount = lowerLimitWithTaxAmount;
    }

    public int getTaxGroupId() {
        return taxGroupId;
    }

    public void setTaxGroupId(int taxGroupId) {
        this.taxGroupId = taxGroupId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public double getCalculatedTaxAmount() {
        return calculatedTaxAmount;
    }

    /**
     * This value is only held here. No method of this class computes it.
     */
    public void setCalculatedTaxAmount(double calculatedTaxAmount) {
        this.calculatedTaxAmount = calculatedTaxAmount;
    }

    @Override
    public String toString() {
        // Prints the cached limit fields directly rather than through their getters, so they show
        // 0 until computed. The tax group is left out.
        return "TaxClass{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", amount=" + amount +
                ", taxType='" + taxType + '\'' +
                ", amountType='" + amountType + '\'' +
                ", lowerLimitWithoutTaxAmount=" + lowerLimitWithoutTaxAmount +
                ", upperLimitWithoutTaxAmount=" + upperLimitWithoutTaxAmount +
                ", taxGroupId=" + taxGroupId +
                ", sectionId=" + sectionId +
                ", calculatedTaxAmount=" + calculatedTaxAmount +
                ", upperLimitWithTaxAmount=" + upperLimitWithTaxAmount +
                ", lowerLimitWithTaxAmount=" + lowerLimitWithTaxAmount +
                '}';
    }
}
