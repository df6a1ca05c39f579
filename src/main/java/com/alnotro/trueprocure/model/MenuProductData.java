package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a menu card's products with the menu card's categories.
 */
public class MenuProductData {

    /**
     * The total number of products of the menu card, not the number on this page.
     */
    @SerializedName("count")
    private int menuProductCount;

    @SerializedName("menu_card_id")
    private Integer menuCardId;

    /**
     * Both lists start empty, so an absent key gives an empty list rather than null.
     */
    @SerializedName("categories")
    private List<Category> categoryList = new ArrayList<>();

    @SerializedName("products")
    private List<Product> productList = new ArrayList<>();

    public int getMenuProductCount() {
        return menuProductCount;
    }

    public Integer getMenuCardId() {
        return menuCardId;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<Product> getProductList() {
        return productList;
    }
}
