package com.alnotro.trueprocure.model;

import java.util.List;

/**
 * Result of a local product search: msg is "ok", "empty", "assigned" or "unassigned", and
 * products holds every match.
 */
public class SearchedProductData {

    private String msg;
    private List<Product> products;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
