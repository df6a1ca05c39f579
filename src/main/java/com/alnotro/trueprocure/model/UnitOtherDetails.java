package com.alnotro.trueprocure.model;

/**
 * Model class for Unit other details.
 * This class maintains the list of properties of the unit other details.
 */
public class UnitOtherDetails {

    /**
     * Starts as an empty options object, so getOptions gives null only after setOptions(null).
     */
    private OutletDetailOptions options = new OutletDetailOptions();
    private String updated_at;

    public OutletDetailOptions getOptions() {
        return options;
    }

    public void setOptions(OutletDetailOptions options) {
        this.options = options;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
