/*
 * Maps one row of the contract_products table through ORMLite, recording a product's terms within
 * a contract: vendor, rates with and without tax, quantities, tax group, discount, delivery
 * distance and rates, validity window, and source and drop locations. Many column names match
 * those of CartProduct, including vendorproduct_id, contract_rate, total_tax, taxgroup_id,
 * start_date, end_date and the inclusive flags. Some of these are reached through differently
 * named Java fields. Accessors read and write fields directly with no calculation, so every total
 * is as callers set it. The contract and product links are foreign columns holding only ids.
 */
package com.alnotro.trueprocure.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "contract_products")
public class ContractProduct {

    /**
     * Null on a new object; the database generates the key on create and ORMLite stores it back
     * here, so callers should not set it before inserting.
     */
    @DatabaseField(generatedId = true, canBeNull = false, columnName = "contract_product_id")
    private Integer id;

    /**
     * A NOT NULL int that defaults to 0 on a new object, including one made by the three-argument
     * constructor. Nothing in this class changes it except setSyncStatus.
     */
    @DatabaseField(canBeNull = false, columnName = "sync_status")
    private int syncStatus;

    /**
     * Boxed, so a product created without a vendor is stored as NULL rather than 0.
     */
    @DatabaseField(columnName = "vendor_id")
    private Integer vendorId;

    /**
     * A primitive long, so when unset it is stored as 0.
     */
    @DatabaseField(columnName = "vendorproduct_id")
    private long vendorProductId;

    /**
     * Stored as text in this pattern, so only whole seconds survive a save and reload. Rows
     * already written rely on the same pattern to parse back.
     */
    @DatabaseField(columnName = "recorded_date", dataType = DataType.DATE_STRING,
            format = "yyyy-MM-dd HH:mm:ss")
    private Date recordedDate;

    /**
     * The tax-inclusive and tax-exclusive rates and totalAppliedTax are three separate stored
     * values; no code here keeps them consistent.
     */
    @DatabaseField(columnName = "contract_rate")
    private double contractedPriceWithTax;

    @DatabaseField(columnName = "contract_rate_without_tax")
    private double contractedPriceWithOutTax;

    @DatabaseField(columnName = "total_tax")
    private double totalAppliedTax;

    /**
     * The column is contract_quantity and NOT NULL; as a primitive it is 0.0 when unset, so
     * inserts never fail on it.
     */
    @DatabaseField(columnName = "contract_quantity", canBeNull = false)
    private double contractProductQuantity;

    /**
     * A NOT NULL primitive in total_agreed_quantity, held apart from contractProductQuantity with
     * no check between them.
     */
    @DatabaseField(columnName = "total_agreed_quantity", canBeNull = false)
    private double agreedQuantity;

    @DatabaseField(columnName = "contract_subtotal")
    private double contractSubtotal;

    /**
     * The column contract_total_without_tax is the same name CartProduct maps to
     * productSubtotalWithOutTax.
     */
    @DatabaseField(columnName = "contract_total_without_tax")
    private double contractTotalWithOutTax;

    /**
     * Maps taxgroup_id; boxed, so a contract line without a tax group reads back as null.
     */
    @DatabaseField(columnName = "taxgroup_id")
    private Integer appliedTaxGroupId;

    @DatabaseField(columnName = "taxclass_name")
    private String appliedTaxes;

    @DatabaseField(columnName = "discount")
    private double discount;

    /**
     * Distance, rate and total delivery rate are stored independently; totalDeliveryRate is not
     * computed from the other two here.
     */
    @DatabaseField(columnName = "delivery_distance")
    private double deliveryDistance;

    @DatabaseField(columnName = "delivery_rate")
    private double deliveryRate;

    @DatabaseField(columnName = "total_delivery_rate")
    private double totalDeliveryRate;

    /**
     * Start and end use the recordedDate text format, and nothing here checks their order.
     */
    @DatabaseField(columnName = "start_date", dataType = DataType.DATE_STRING,
            format = "yyyy-MM-dd HH:mm:ss")
    private Date validityStartTime;

    @DatabaseField(columnName = "end_date", dataType = DataType.DATE_STRING,
            format = "yyyy-MM-dd HH:mm:ss")
    private Date validityEndTime;

    /**
     * A primitive double, so an unset quantity is stored as 0.0, never NULL, unlike the boxed
     * field CartProduct keeps for this column.
     */
    @DatabaseField(columnName = "store_product_quantity")
    private double storeProductQuantity;

    @DatabaseField(columnName = "remarks")

    private String remarks;
    /**
     * Both inclusive flags default to false on a new object.
     */
    @DatabaseField(columnName = "inclusive_delivery_cost")
    private boolean contractInclusiveDeliveryRate;

    @DatabaseField(columnName = "inclusive_tax")
    private boolean contractInclusiveTax;

    @DatabaseField(columnName = "source_location")
    private String sourceLocation;

    @DatabaseField(columnName = "drop_location")
    private String dropLocation;

    @DatabaseField(columnName = "drop_location_id")
    private Integer dropLocationId;

    @DatabaseField(columnName = "drop_location_type")
    private String dropLocationType;

    @DatabaseField(columnName = "supply_interval")
    private String supplyInterval;

    /**
     * Foreign link stored only as the contract's id in contract_id; without auto-refresh a loaded
     * row holds a Contracts object with only that id filled.
     */
    @DatabaseField(columnName = "contract_id", foreign = true)

    private Contracts contract;
    /**
     * Same foreign handling through product_id: only the id is kept in this table.
     */
    @DatabaseField(columnName = "product_id", foreign = true)
    private Product product;

    /**
     * ORMLite creates instances through this no-argument constructor when reading rows, then fills
     * the fields from columns.
     */
    public ContractProduct() {

    }

    /**
     * Sets vendor, contract and product only. syncStatus stays 0 and the quantities stay 0.0,
     * which still satisfies the NOT NULL columns on insert.
     */
    public ContractProduct(Integer vendorId,Contracts contract,Product product) {
        this.vendorId=vendorId;
        this.contract=contract;
        this.product=product;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    public long getVendorProductId() {
        return vendorProductId;
    }

    public void setVendorProductId(long vendorProductId) {
        this.vendorProductId = vendorProductId;
    }

    public Date getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(Date recordedDate) {
        this.recordedDate = recordedDate;
    }

    public double getContractedPriceWithTax() {
        return contractedPriceWithTax;
    }

    public void setContractedPriceWithTax(double contractedPriceWithTax) {
        this.contractedPriceWithTax = contractedPriceWithTax;
    }

    public double getContractedPriceWithOutTax() {
        return contractedPriceWithOutTax;
    }

    public void setContractedPriceWithOutTax(double contractedPriceWithOutTax) {
        this.contractedPriceWithOutTax = contractedPriceWithOutTax;
    }

    public double getTotalAppliedTax() {
        return totalAppliedTax;
    }

    public void setTotalAppliedTax(double totalAppliedTax) {
        this.totalAppliedTax = totalAppliedTax;
    }

    public double getContractProductQuantity() {
        return contractProductQuantity;
    }

    public void setContractProductQuantity(double contractProductQuantity) {
        this.contractProductQuantity = contractProductQuantity;
    }

    public double getContractSubtotal() {
        return contractSubtotal;
    }

    public void setContractSubtotal(double contractSubtotal) {
        this.contractSubtotal = contractSubtotal;
    }

    public double getContractTotalWithOutTax() {
        return contractTotalWithOutTax;
    }

    public void setContractTotalWithOutTax(double contractTotalWithOutTax) {
        this.contractTotalWithOutTax = contractTotalWithOutTax;
    }

    public Integer getAppliedTaxGroupId() {
        return appliedTaxGroupId;
    }

    public void setAppliedTaxGroupId(Integer appliedTaxGroupId) {
        this.appliedTaxGroupId = appliedTaxGroupId;
    }

    public String getAppliedTaxes() {
        return appliedTaxes;
    }

    public void setAppliedTaxes(String appliedTaxes) {
        this.appliedTaxes = appliedTaxes;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDeliveryRate() {
        return deliveryRate;
    }

    public void setDeliveryRate(double deliveryRate) {
        this.deliveryRate = deliveryRate;
    }

    public double getDeliveryDistance() {
        return deliveryDistance;
    }

    public void setDeliveryDistance(double deliveryDistance) {
        this.deliveryDistance = deliveryDistance;
    }

    public double getTotalDeliveryRate() {
        return totalDeliveryRate;
    }

    public void setTotalDeliveryRate(double totalDeliveryRate) {
        this.totalDeliveryRate = totalDeliveryRate;
    }

    public Date getValidityStartTime() {
        return validityStartTime;
    }

    public void setValidityStartTime(Date validityStartTime) {
        this.validityStartTime = validityStartTime;
    }

    public Date getValidityEndTime() {
        return validityEndTime;
    }

    public void setValidityEndTime(Date validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public double getStoreProductQuantity() {
        return storeProductQuantity;
    }

    public void setStoreProductQuantity(double storeProductQuantity) {
        this.storeProductQuantity = storeProductQuantity;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getAgreedQuantity() {
        return agreedQuantity;
    }

    public void setAgreedQuantity(double agreedQuantity) {
        this.agreedQuantity = agreedQuantity;
    }

    public boolean isContractInclusiveDeliveryRate() {
        return contractInclusiveDeliveryRate;
    }

    public void setContractInclusiveDeliveryRate(boolean contractInclusiveDeliveryRate) {
        this.contractInclusiveDeliveryRate = contractInclusiveDeliveryRate;
    }

    public boolean isContractInclusiveTax() {
        return contractInclusiveTax;
    }

    public void setContractInclusiveTax(boolean contractInclusiveTax) {
        this.contractInclusiveTax = contractInclusiveTax;
    }

    public String getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public String getDropLocation() {
        return dropLocation;
    }

    public void setDropLocation(String dropLocation) {
        this.dropLocation = dropLocation;
    }

    public Integer getDropLocationId() {
        return dropLocationId;
    }

    public void setDropLocationId(Integer dropLocationId) {
        this.dropLocationId = dropLocationId;
    }

    public String getDropLocationType() {
        return dropLocationType;
    }

    public void setDropLocationType(String dropLocationType) {
        this.dropLocationType = dropLocationType;
    }

    public String getSupplyInterval() {
        return supplyInterval;
    }

    public void setSupplyInterval(String supplyInterval) {
        this.supplyInterval = supplyInterval;
    }

    public Contracts getContract() {
        return contract;
    }

    public void setContract(Contracts contract) {
        this.contract = contract;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Includes contract and product through their own toString, so the output shows only as much
     * of those objects as was loaded. Null references print as null.
     */
    @Override
    public String toString() {
        return "ContractProduct{" +
                "id=" + id +
                ", syncStatus=" + syncStatus +
                ", vendorId=" + vendorId +
                ", vendorProductId=" + vendorProductId +
                ", recordedDate=" + recordedDate +
                ", contractedPriceWithTax=" + contractedPriceWithTax +
                ", contractedPriceWithOutTax=" + contractedPriceWithOutTax +
                ", totalAppliedTax=" + totalAppliedTax +
                ", contractProductQuantity=" + contractProductQuantity +
                ", agreedQuantity=" + agreedQuantity +
                ", contractSubtotal=" + contractSubtotal +
                ", contractTotalWithOutTax=" + contractTotalWithOutTax +
                ", appliedTaxGroupId=" + appliedTaxGroupId +
                ", appliedTaxes='" + appliedTaxes + '\'' +
                ", discount=" + discount +
                ", deliveryDistance=" + deliveryDistance +
                ", deliveryRate=" + deliveryRate +
                ", totalDeliveryRate=" + totalDeliveryRate +
                ", validityStartTime=" + validityStartTime +
                ", validityEndTime=" + validityEndTime +
                ", storeProductQuantity=" + storeProductQuantity +
                ", remarks='" + remarks + '\'' +
                ", contractInclusiveDeliveryRate=" + contractInclusiveDeliveryRate +
                ", contractInclusiveTax=" + contractInclusiveTax +
                ", sourceLocation='" + sourceLocation + '\'' +
                ", dropLocation='" + dropLocation + '\'' +
                ", dropLocationId=" + dropLocationId +
                ", dropLocationType='" + dropLocationType + '\'' +
                ", supplyInterval='" + supplyInterval + '\'' +
                ", contract=" + contract +
                ", product=" + product +
                '}';
    }
}
