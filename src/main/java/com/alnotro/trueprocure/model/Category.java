package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A parent category of the menu card download. Only its sub-categories are stored, as
 * DbProductCategory rows.
 */
public class Category {

    /**
     * Starts empty, so an absent key gives an empty list rather than null.
     */
    @SerializedName("sub_categories")
    private List<DbProductCategory> subCategoryList = new ArrayList<>();

    public List<DbProductCategory> getSubCategoryList() {
        return subCategoryList;
    }
}
