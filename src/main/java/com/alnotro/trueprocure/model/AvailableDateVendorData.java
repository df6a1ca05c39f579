/*
 * ORMLite join entity for table "day_vendor", linking one Vendors row to one AvailableDateData row
 * through foreign columns, with its own generated id.
 */
package com.alnotro.trueprocure.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "day_vendor")
public class AvailableDateVendorData {

    @DatabaseField(columnName = "id",canBeNull = false,generatedId = true)
    private Integer id;

    /**
     * As ORMLite foreign fields, these columns store the referenced row's id; a query fills in
     * only that id unless the related object is refreshed.
     */
    @DatabaseField(columnName = "vendor_id", foreign = true)
    private Vendors vendor;
    @DatabaseField(columnName = "day_id", foreign = true)
    private AvailableDateData dayData;

    /**
     * No-argument constructor that ORMLite uses when building rows.
     */
    public AvailableDateVendorData() {
    }

    public AvailableDateVendorData(Vendors vendor, AvailableDateData dayData) {
        this.vendor = vendor;
        this.dayData = dayData;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Vendors getVendor() {
        return vendor;
    }

    public void setVendor(Vendors vendor) {
        this.vendor = vendor;
    }

    public AvailableDateData getDayData() {
        return dayData;
    }

    public void setDayData(AvailableDateData dayData) {
        this.dayData = dayData;
    }
}
