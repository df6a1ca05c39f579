package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Model class for vendor product data.
 * This class maintains the list of properties of the vendor product data.
 */
@DatabaseTable(tableName = "vendor_products")
public class VendorProductData {

    /**
     * The key is assigned, not generated, so the id must be set and unique before the row is
     * stored.
     */
    @DatabaseField(id = true, columnName = "vendorproduct_id", canBeNull = false)
    private long id;

    /* Category id of the product corresponding to the vendor.*/
    @DatabaseField(columnName = "menu_category_id")
    private Integer categoryId;

    /* Product id corresponding to the vendor.*/
    @SerializedName("product_id")
    private Integer productId;

    /* Vendor id corresponding to the vendor.*/
    @SerializedName("vendor_id")
    private Integer vendorId;

    /* Recorded date of the vendor product data.*/
    @SerializedName("recorded_at")
    @DatabaseField(columnName = "recorded_date")
    private String recordedDate;

    /* Sync status of the vendor product.*/
    @DatabaseField(columnName = "sync_status")
    private int syncStatus;

    /* Vendor of this entry; vendor id is put as the foreign key.*/
    @DatabaseField(columnName = "vendor_id", foreign = true)
    private Vendors vendors;

    /* Product of this entry; product id is put as the foreign key.*/
    @DatabaseField(columnName = "product_id", foreign = true)
    private Product products;

    /**
     * No-argument constructor that ORMLite needs to build rows it reads.
     */
    public VendorProductData() {
    }

    /**
     * Sets only the two foreign objects. id, productId and vendorId keep their defaults.
     */
    public VendorProductData(Vendors vendors, Product products) {
        this.vendors = vendors;
        this.products = products;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Filled only from JSON. The product_id column is read into products, so rows from the
     * database leave this null.
     */
    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    /**
     * Filled only from JSON. The vendor_id column is read into vendors, so it is null for rows
     * read from the database.
     */
    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendor_id) {
        this.vendorId = vendor_id;
    }

    public String getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(String recordedDate) {
        this.recordedDate = recordedDate;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Vendors getVendors() {
        return vendors;
    }

    public void setVendors(Vendors vendors) {
        this.vendors = vendors;
    }

    public Product getProducts() {
        return products;
    }

    public void setProducts(Product products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "VendorProductData{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", productId=" + productId +
                ", vendorId=" + vendorId +
                ", recordedDate='" + recordedDate + '\'' +
                ", syncStatus=" + syncStatus +
                ", vendors=" + vendors +
                ", products=" + products +
                '}';
    }
}
