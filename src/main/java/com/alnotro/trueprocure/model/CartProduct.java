/*
 * Maps one row of the cart_products table through ORMLite annotations, holding a product's
 * quantities, contract rates, tax, validity window, delivery terms and drop-location details
 * within a cart. Each persisted field carries a @DatabaseField with an explicit column name.
 * Renaming a Java field therefore leaves the schema alone, while changing a columnName points the
 * field at a different column. The class computes nothing: accessors read and write fields
 * directly, and every total or tax figure is whatever callers set. The cart and product links are
 * foreign columns that store only the related rows' ids in this table.
 */
package com.alnotro.trueprocure.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "cart_products")
public class CartProduct {

    /**
     * Boxed Integer, so an unsaved object holds null here; with generatedId the database assigns
     * the key on create and ORMLite writes it back into this field. Callers should leave it unset
     * before inserting, and canBeNull = false marks the column NOT NULL.
     */
    @DatabaseField(generatedId = true, canBeNull = false, columnName = "cart_product_id")
    private Integer id;

    /**
     * A primitive long, so a line whose vendor product was never set is stored as 0 rather than
     * NULL.
     */
    @DatabaseField(columnName = "vendorproduct_id")
    private long vendorProductId;

    /**
     * DATE_STRING stores the Date as text in this pattern, so only whole seconds survive a save
     * and reload and any milliseconds are dropped. Rows already written depend on the same pattern
     * to parse back.
     */
    @DatabaseField(columnName = "recorded_date", dataType = DataType.DATE_STRING,
            format = "yyyy-MM-dd HH:mm:ss")
    private Date recordedDate;

    /**
     * The column name contract_rate differs from the field name; nothing here derives this value
     * from contractedPriceWithOutTax or totalAppliedTax, so the three can disagree if callers set
     * them apart.
     */
    @DatabaseField(columnName = "contract_rate")
    private double contractedPriceWithTax;

    @DatabaseField(columnName = "contract_rate_without_tax")
    private double contractedPriceWithOutTax;

    @DatabaseField(columnName = "total_tax")
    private double totalAppliedTax;

    /**
     * canBeNull = false is always met for a primitive double, because an unset quantity is written
     * as 0.0.
     */
    @DatabaseField(columnName = "cart_product_quantity", canBeNull = false)
    private double cartProductQuantity;

    /**
     * Also a NOT NULL primitive, stored in total_agreed_quantity, and independent of
     * cartProductQuantity; no code here compares the two.
     */
    @DatabaseField(columnName = "total_agreed_quantity", canBeNull = false)
    private double agreedQuantity;

    @DatabaseField(columnName = "product_subtotal")
    private double productSubtotal;

    /**
     * The column contract_total_without_tax holds this line's tax-exclusive subtotal;
     * ContractProduct maps the same column name to contractTotalWithOutTax.
     */
    @DatabaseField(columnName = "contract_total_without_tax")
    private double productSubtotalWithOutTax;

    @DatabaseField(columnName = "discount")
    private double discount;

    /**
     * Start and end use the same text date format as recordedDate, and no code here checks that
     * the start comes before the end.
     */
    @DatabaseField(columnName = "start_date", dataType = DataType.DATE_STRING,
            format = "yyyy-MM-dd HH:mm:ss")
    private Date validityStartTime;

    @DatabaseField(columnName = "end_date", dataType = DataType.DATE_STRING,
            format = "yyyy-MM-dd HH:mm:ss")
    private Date validityEndTime;

    /**
     * Integer rather than int, so a line with no tax group reads back as null, not 0.
     */
    @DatabaseField(columnName = "taxgroup_id")
    private Integer appliedTaxeGroupId;

    /**
     * Stored in the taxclass_name column as a single String exactly as set.
     */
    @DatabaseField(columnName = "taxclass_name")
    private String appliedTaxes;

    /**
     * Boxed Double, unlike ContractProduct's primitive field for the same column, so an unset
     * value is stored as NULL and the getter can return null. Unboxing that result into a double
     * throws NullPointerException.
     */
    @DatabaseField(columnName = "store_product_quantity")
    private Double storeProductQuantity;

    @DatabaseField(columnName = "remarks")
    private String remarks;

    @DatabaseField(columnName = "delivery_rate")
    private double deliveryRate;

    /**
     * Both inclusive flags are primitive booleans and default to false on a new object.
     */
    @DatabaseField(columnName = "inclusive_delivery_cost")
    private boolean contractInclusiveDeliveryRate;

    @DatabaseField(columnName = "inclusive_tax")
    private boolean contractInclusiveTax;

    @DatabaseField(columnName = "supply_interval")
    private String supplyInterval;

    @DatabaseField(columnName = "source_location")
    private String sourceLocation;

    @DatabaseField(columnName = "drop_location")
    private String dropLocation;

    @DatabaseField(columnName = "drop_location_id")
    private Integer dropLocationId;

    @DatabaseField(columnName = "drop_location_type")
    private String dropLocationType;

    /**
     * An int position stored in a column named selected_drop_location_type; it defaults to 0 and
     * is separate from the dropLocationType string.
     */
    @DatabaseField(columnName = "selected_drop_location_type")
    private int selectedDropLocationPosition;

    /**
     * Foreign link: cart_id stores only the Cart's id. A loaded CartProduct gets a Cart with only
     * its id filled, since this annotation does not turn on auto-refresh.
     */
    @DatabaseField(columnName = "cart_id", foreign = true)
    private Cart cart;

    /**
     * Same foreign handling as cart, through the product_id column, so product fields beyond the
     * id need a refresh after loading.
     */
    @DatabaseField(columnName = "product_id", foreign = true)
    private Product product;

    /**
     * ORMLite builds objects through this no-argument constructor when reading rows and then fills
     * the fields from columns. Queries on this table need it to be present.
     */
    public CartProduct()
    {

    }

    /**
     * Sets only the two links. Every numeric field stays 0, the flags stay false and all other
     * references stay null until setters run.
     */
    public CartProduct(Cart cart, Product product) {
        this.cart = cart;
        this.product=product;

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public double getCartProductQuantity() {
        return cartProductQuantity;
    }

    public void setCartProductQuantity(double cartProductQuantity) {
        this.cartProductQuantity = cartProductQuantity;
    }

    public double getProductSubtotal() {
        return productSubtotal;
    }

    public void setProductSubtotal(double productSubtotal) {
        this.productSubtotal = productSubtotal;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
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

    public Integer getAppliedTaxeGroupId() {
        return appliedTaxeGroupId;
    }

    public void setAppliedTaxeGroupId(Integer appliedTaxeGroupId) {
        this.appliedTaxeGroupId = appliedTaxeGroupId;
    }

    public String getAppliedTaxes() {
        return appliedTaxes;
    }

    public void setAppliedTaxes(String appliedTaxes) {
        this.appliedTaxes = appliedTaxes;
    }

    public Double getStoreProductQuantity() {
        return storeProductQuantity;
    }

    public void setStoreProductQuantity(Double storeProductQuantity) {
        this.storeProductQuantity = storeProductQuantity;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getDeliveryRate() {
        return deliveryRate;
    }

    public void setDeliveryRate(double deliveryRate) {
        this.deliveryRate = deliveryRate;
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

    public double getProductSubtotalWithOutTax() {
        return productSubtotalWithOutTax;
    }

    public void setProductSubtotalWithOutTax(double productSubtotalWithOutTax) {
        this.productSubtotalWithOutTax = productSubtotalWithOutTax;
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

    public String getSupplyInterval() {
        return supplyInterval;
    }

    public void setSupplyInterval(String supplyInterval) {
        this.supplyInterval = supplyInterval;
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

    public int getSelectedDropLocationPosition() {
        return selectedDropLocationPosition;
    }

    public void setSelectedDropLocationPosition(int selectedDropLocationPosition) {
        this.selectedDropLocationPosition = selectedDropLocationPosition;
    }

    public Cart getCart() {
        return cart;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Concatenates every field, including cart and product through their own toString, so the
     * output reflects how much of those linked objects was loaded. Null references print as null.
     */
    @Override
    public String toString() {
        return "CartProduct{" +
                "id=" + id +
                ", vendorProductId=" + vendorProductId +
                ", recordedDate=" + recordedDate +
                ", contractedPriceWithTax=" + contractedPriceWithTax +
                ", contractedPriceWithOutTax=" + contractedPriceWithOutTax +
                ", totalAppliedTax=" + totalAppliedTax +
                ", cartProductQuantity=" + cartProductQuantity +
                ", agreedQuantity=" + agreedQuantity +
                ", productSubtotal=" + productSubtotal +
                ", productSubtotalWithOutTax=" + productSubtotalWithOutTax +
                ", discount=" + discount +
                ", validityStartTime=" + validityStartTime +
                ", validityEndTime=" + validityEndTime +
                ", appliedTaxeGroupId=" + appliedTaxeGroupId +
                ", appliedTaxes='" + appliedTaxes + '\'' +
                ", storeProductQuantity=" + storeProductQuantity +
                ", remarks='" + remarks + '\'' +
                ", deliveryRate=" + deliveryRate +
                ", contractInclusiveDeliveryRate=" + contractInclusiveDeliveryRate +
                ", contractInclusiveTax=" + contractInclusiveTax +
                ", supplyInterval='" + supplyInterval + '\'' +
                ", sourceLocation='" + sourceLocation + '\'' +
                ", dropLocation='" + dropLocation + '\'' +
                ", dropLocationId=" + dropLocationId +
                ", dropLocationType='" + dropLocationType + '\'' +
                ", selectedDropLocationPosition=" + selectedDropLocationPosition +

                ", cart=" + cart +
                ", product=" + product +
                '}';
    }
}
