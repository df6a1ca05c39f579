/*
 * Describes a product category stored in the categories table, keyed by the id from JSON, with a
 * name and a required link to a SectionMenuCards row. The link exists only in the database:
 * parcelling carries the id and name alone, so mMenuCard is null on a parcelled copy.
 */
package com.alnotro.trueprocure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Category Database Model
 */
@DatabaseTable(tableName = "categories")
public class DbProductCategory implements Parcelable {

    public static final Creator<DbProductCategory> CREATOR = new Creator<DbProductCategory>() {
        @Override
        public DbProductCategory createFromParcel(Parcel in) {
            return new DbProductCategory(in);
        }

        @Override
        public DbProductCategory[] newArray(int size) {
            return new DbProductCategory[size];
        }
    };

    /**
     * The primary key is not generated, so the id must be set before the row is created; it is 0
     * until it is set.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "category_id", id = true, canBeNull = false)
    private int categoryId;

    @SerializedName("name")
    @DatabaseField(columnName = "category_name")
    private String categoryName;

    /**
     * Stored as the menu card's id in an indexed menucard_id column. ORMLite creates the
     * referenced card if it has no id yet when this row is created, and loads the card's fields
     * whenever a category is read.
     */
    @DatabaseField(columnName = "menucard_id", canBeNull = false, foreign = true,
            foreignAutoCreate = true, foreignAutoRefresh = true, index = true)
    private SectionMenuCards mMenuCard;

    public DbProductCategory() {
    }

    protected DbProductCategory(Parcel in) {
        categoryId = in.readInt();
        categoryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public SectionMenuCards getmMenuCard() {
        return mMenuCard;
    }

    public void setmMenuCard(SectionMenuCards mMenuCard) {
        this.mMenuCard = mMenuCard;
    }

    @Override
    public String toString() {
        return "DbProductCategory{" +
                "categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", mMenuCard=" + mMenuCard +
                '}';
    }
}
