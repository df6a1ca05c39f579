/*
 * Carries a count and a map from string keys to lists of Vendors. Gson fills the map from the
 * vendor_pjp JSON field, and count is matched by its own field name.
 */
package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Model class for vendor PJP data.
 * This class maintains the allocated vendors grouped by key.
 */
public class VendorPjpData {

    private int count;

    /**
     * The map starts empty, so a response without vendor_pjp still yields an empty map rather than
     * null.
     */
    @SerializedName("vendor_pjp")
    private HashMap<String, List<Vendors>> allocatedVendor = new HashMap<String, List<Vendors>>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public HashMap<String, List<Vendors>> getAllocatedVendor() {
        return allocatedVendor;
    }

    public void setAllocatedVendor(HashMap<String, List<Vendors>> allocatedVendor) {
        this.allocatedVendor = allocatedVendor;
    }

    @Override
    public String toString() {
        return "VendorPjpData{" +
                "count=" + count +
                ", allocatedVendor=" + allocatedVendor +
                '}';
    }
}
