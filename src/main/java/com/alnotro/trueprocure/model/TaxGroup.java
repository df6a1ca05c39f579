/*
 * Holds one tax group in two forms: an object that Gson maps from the API, and an ORMLite row in
 * the tax_groups table. The row is keyed by taxgroup_id and tied to a Sections row through an
 * indexed, non-null section_id. Only id, name and the section link are stored as columns. The two
 * amounts exist only in JSON and memory. The tax classes are read back as a foreign collection of
 * TaxClass rows.
 */
package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable(tableName = "tax_groups")
public class TaxGroup {

    @SerializedName("id")
    @DatabaseField(id = true, columnName = "taxgroup_id", canBeNull = false)
    private int id;

    @SerializedName("name")
    @DatabaseField(columnName = "taxgroup_name")
    private String name;

    @SerializedName("total_amnt")
    private double totalAmount;

    @SerializedName("fixed_amount")
    private double fixedAmount;

    @SerializedName("tax_classes")
    @ForeignCollectionField(eager = true)
    private Collection<TaxClass> taxClassList=new ArrayList<>();

    @DatabaseField(columnName = "section_id", foreign = true, index = true,
            foreignAutoRefresh = true, foreignAutoCreate = true, canBeNull = false)
    private Sections mSections;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getFixedAmount() {
        return fixedAmount;
    }

    public void setFixedAmount(double fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    public Collection<TaxClass> getTaxClassList() {
        return taxClassList;
    }

    public void setTaxClassList(Collection<TaxClass> taxClassList) {
        this.taxClassList = taxClassList;
    }

    public Sections getmSections() {
        return mSections;
    }

    public void setmSections(Sections mSections) {
        this.mSections = mSections;
    }

    @Override
    public String toString() {
        return "TaxGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", totalAmount=" + totalAmount +
                ", fixedAmount=" + fixedAmount +
                ", taxClassList=" + taxClassList +
                ", mSections=" + mSections +
                '}';
    }
}
