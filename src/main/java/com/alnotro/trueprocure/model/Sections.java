/*
 * Describes one outlet section, stored as a row of the sections table through ORMLite, read from
 * JSON through Gson and passed between Android components as a Parcelable. Each section points to
 * its OutletDetail through outlet_id. It owns menu cards and tax groups through foreign
 * collections that ORMLite loads together with the row, and it holds a JSON-only map of allocated
 * vendors. The Parcel form carries only the scalar fields and the outlet, in a fixed order, so the
 * two collections and the vendor map are dropped.
 */
package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@DatabaseTable(tableName = "sections")
public class Sections implements Parcelable {

    /**
     * Serves as the primary key and is not generated, so the value from the JSON or the caller is
     * stored as given.
     */
    @DatabaseField(columnName = "section_id", canBeNull = false, id = true)
    private int id;

    @DatabaseField(columnName = "section_name")
    private String name;

    @DatabaseField(columnName = "section_type")
    @SerializedName("section_type")
    private String sectionType;

    @DatabaseField(columnName = "section_description")
    private String description;

    @DatabaseField(columnName = "vendor_type")
    private String vendorType;

    /**
     * Boxed so that a section without a vendor type id can hold null; the Parcel code keeps that
     * null.
     */
    @DatabaseField(columnName = "vendor_type_id")
    private Integer vendorTypeId;

    /**
     * Filled from the JSON key menu_cards and loaded eagerly from the menucards rows whose
     * section_id points here.
     */
    @SerializedName("menu_cards")
    @ForeignCollectionField(eager = true)
    private Collection<SectionMenuCards> menuCards;

    /**
     * Comes only from the JSON key scm and is not a column, so a section read back from the
     * database has null here. It maps each key to a list of vendors.
     */
    @SerializedName("scm")
    private HashMap<String, List<Vendors>> allocatedVendors;

    /**
     * Filled from the JSON key tax_groups and loaded eagerly together with the section row.
     */
    @SerializedName("tax_groups")
    @ForeignCollectionField(eager = true)
    private Collection<TaxGroup> taxGroupList;

    /**
     * Must be set before saving, since the column cannot be null. ORMLite reloads the outlet on
     * every query and may insert it on save.
     */
    @DatabaseField(columnName = "outlet_id", canBeNull = false, foreign = true, index = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private OutletDetail mOutletDetail;


    /**
     * Starts both collections empty; allocatedVendors stays null until Gson or a setter fills it.
     */
    public Sections() {
        menuCards = new ArrayList<>();
        taxGroupList = new ArrayList<>();
    }

    protected Sections(Parcel in) {
        id = in.readInt();
        name = in.readString();
        sectionType = in.readString();
        description = in.readString();
        vendorType = in.readString();
        // A leading 0 byte marks a null vendorTypeId; any other value means an int follows.
        if (in.readByte() == 0) {
            vendorTypeId = null;
        } else {
            vendorTypeId = in.readInt();
        }
        mOutletDetail = in.readParcelable(OutletDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(sectionType);
        dest.writeString(description);
        dest.writeString(vendorType);
        // writeInt takes a primitive, so a marker byte comes first: null writes only 0, while an
        // id of 12 writes 1 and then 12.
        if (vendorTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vendorTypeId);
        }
        // Written last and read last by the Parcel constructor, with its own Parcelable code.
        dest.writeParcelable(mOutletDetail, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this field to rebuild sections, and arrays of sections, from a Parcel.
     */
    public static final Creator<Sections> CREATOR = new Creator<Sections>() {
        @Override
        public Sections createFromParcel(Parcel in) {
            return new Sections(in);
        }

        @Override
        public Sections[] newArray(int size) {
            return new Sections[size];
        }
    };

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

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVendorType() {
        return vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public Integer getVendorTypeId() {
        return vendorTypeId;
    }

    public void setVendorTypeId(Integer vendorTypeId) {
        this.vendorTypeId = vendorTypeId;
    }

    public Collection<SectionMenuCards> getMenuCards() {
        return menuCards;
    }

    public void setMenuCards(Collection<SectionMenuCards> menuCards) {
        this.menuCards = menuCards;
    }

    public HashMap<String, List<Vendors>> getAllocatedVendors() {
        return allocatedVendors;
    }

    public void setAllocatedVendors(HashMap<String, List<Vendors>> allocatedVendors) {
        this.allocatedVendors = allocatedVendors;
    }

    public Collection<TaxGroup> getTaxGroupList() {
        return taxGroupList;
    }

    public void setTaxGroupList(Collection<TaxGroup> taxGroupList) {
        this.taxGroupList = taxGroupList;
    }

    public OutletDetail getmOutletDetail() {
        return mOutletDetail;
    }

    public void setmOutletDetail(OutletDetail mOutletDetail) {
        this.mOutletDetail = mOutletDetail;
    }
}
