/*
 * Represents one menu card of a section. It is kept as a row of the menucards table through
 * ORMLite, read from JSON through Gson and passed between Android components as a Parcelable. Each
 * card belongs to one Sections row through section_id and owns product categories and products
 * through foreign collections. Only the scalar fields and the section travel in a Parcel, written
 * and read in the same fixed order.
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

@DatabaseTable(tableName = "menucards")
public class SectionMenuCards implements Parcelable {

    /**
     * Serves as the primary key and is not generated: the value must come from the caller or from
     * the JSON.
     */
    @DatabaseField(columnName = "menucard_id", canBeNull = false, id = true)
    private int id;

    @DatabaseField(columnName = "menu_name")
    private String name;

    @DatabaseField(columnName = "menu_scope")
    private String scope;

    @DatabaseField(columnName = "menu_configuration_status")
    private boolean menuSelectionStatus;

    @DatabaseField(columnName = "menu_type")
    @SerializedName("menu_type")
    private String menuType;

    /**
     * ORMLite reloads the linked section whenever a card is queried and may insert it when a card
     * is saved. The column may not be null.
     */
    @DatabaseField(columnName = "section_id", canBeNull = false, foreign = true, index = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Sections mSection;

    /**
     * Eager, so the categories are read together with the card; productList below is lazy and
     * queries its rows only when it is used.
     */
    @ForeignCollectionField(eager = true)
    private Collection<DbProductCategory> categoryList;

    @ForeignCollectionField
    private Collection<Product> productList;


    /**
     * Starts both collections empty, so a card built in code or by Gson has non-null collections.
     */
    public SectionMenuCards() {
        categoryList = new ArrayList<>();
        productList = new ArrayList<>();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any change to one side
     * must be mirrored on the other. categoryList and productList are not carried, so a rebuilt
     * card has both set to null.
     */
    protected SectionMenuCards(Parcel in) {
        id = in.readInt();
        name = in.readString();
        scope = in.readString();
        menuSelectionStatus = in.readByte() != 0;
        menuType = in.readString();
        mSection = in.readParcelable(Sections.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(scope);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (menuSelectionStatus ? 1 : 0));
        dest.writeString(menuType);
        // The nested section is written by its own writeToParcel, which includes its OutletDetail.
        dest.writeParcelable(mSection, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this field to rebuild cards, and arrays of cards, from a Parcel.
     */
    public static final Creator<SectionMenuCards> CREATOR = new Creator<SectionMenuCards>() {
        @Override
        public SectionMenuCards createFromParcel(Parcel in) {
            return new SectionMenuCards(in);
        }

        @Override
        public SectionMenuCards[] newArray(int size) {
            return new SectionMenuCards[size];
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

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public boolean isMenuSelectionStatus() {
        return menuSelectionStatus;
    }

    public void setMenuSelectionStatus(boolean menuSelectionStatus) {
        this.menuSelectionStatus = menuSelectionStatus;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public Sections getmSection() {
        return mSection;
    }

    public void setmSection(Sections mSection) {
        this.mSection = mSection;
    }

    public Collection<DbProductCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(Collection<DbProductCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public Collection<Product> getProductList() {
        return productList;
    }

    public void setProductList(Collection<Product> productList) {
        this.productList = productList;
    }
}
