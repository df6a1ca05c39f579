/*
 * Holds one contracted product line, with prices, quantities and dates kept as text and the drop
 * location as a Stores object. getData builds a new instance from a Product and a currency code.
 * It leaves price and delivery rate unset when the product shows them as 0.0, and it falls back to
 * the texts Valid from and Valid till for missing dates. getSubtotal recomputes its value from
 * contractedPrice and requiredQty on each call, so the stored subtotal only matters when either of
 * those is missing.
 */
package com.alnotro.trueprocure.model;

/**
 * Model class for vendor contracted data.
 * This class maintains the list of properties of a contracted vendor product.
 */
public class VendorContractedData {
    private String vendorProductName;
    private String requiredQty;
    private String requiredQtySupplyInterval;
    private String agreedQuantity;
    private boolean contractInclusiveDeliveryRate;
    private boolean contractInclusiveTax;
    private String sourceLocation;
    private Stores dropLocation;
    private String contractedPrice;
    private String discount;
    private String deliveryRate;
    /**
     * Starts as the placeholder text rather than null, so a freshly built object shows Valid from,
     * or Valid till for the end, until a real date is set.
     */
    private String validityStartTime="Valid from";
    private String validityEndTime="Valid till";
    private String currency;
    private String basicUnit;
    /**
     * Holds the last computed or set subtotal; getSubtotal overwrites it whenever price and
     * quantity are both present.
     */
    private double subtotal;
    private String remarks;

    public String getVendorProductName() {
        return vendorProductName;
    }

    public void setVendorProductName(String vendorProductName) {
        this.vendorProductName = vendorProductName;
    }

    public String getRequiredQty() {
        return requiredQty;
    }

    public void setRequiredQty(String requiredQty) {
        this.requiredQty = requiredQty;
    }

    public String getAgreedQuantity() {
        return agreedQuantity;
    }

    public void setAgreedQuantity(String agreedQuantity) {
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

    public Stores getDropLocation() {
        return dropLocation;
    }

    public void setDropLocation(Stores dropLocation) {
        this.dropLocation = dropLocation;
    }

    public String getContractedPrice() {
        return contractedPrice;
    }

    public void setContractedPrice(String contractedPrice) {
        this.contractedPrice = contractedPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDeliveryRate() {
        return deliveryRate;
    }

    public void setDeliveryRate(String deliveryRate) {
        this.deliveryRate = deliveryRate;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public void setValidityStartTime(String validityStartTime) {
        this.validityStartTime = validityStartTime;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBasicUnit() {
        return basicUnit;
    }

    public void setBasicUnit(String basicUnit) {
        this.basicUnit = basicUnit;
    }

    /**
     * Multiplies the parsed quantity by the parsed price when both strings are non-null and
     * non-empty, stores the result, and returns it; price 12.5 and quantity 4 give 50.0. If either
     * is null or empty, the previously stored or set value is returned unchanged. Text that is not
     * a number makes Double.parseDouble throw NumberFormatException.
     */
    public double getSubtotal() {
        if(contractedPrice!=null&&!contractedPrice.isEmpty()){
            double price= Double.parseDouble(contractedPrice);
            if(requiredQty!=null&&!requiredQty.isEmpty()){
                 subtotal= Double.parseDouble(requiredQty)*price;
            }
        }
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRequiredQtySupplyInterval() {
        return requiredQtySupplyInterval;
    }

    public void setRequiredQtySupplyInterval(String requiredQtySupplyInterval) {
        this.requiredQtySupplyInterval = requiredQtySupplyInterval;
    }

    @Override
    public String toString() {
        return "VendorContractedData{" +
                "vendorProductName='" + vendorProductName + '\'' +
                ", requiredQty='" + requiredQty + '\'' +
                ", requiredQtySupplyInterval='" + requiredQtySupplyInterval + '\'' +
                ", agreedQuantity='" + agreedQuantity + '\'' +
                ", contractInclusiveDeliveryRate=" + contractInclusiveDeliveryRate +
                ", contractInclusiveTax=" + contractInclusiveTax +
                ", sourceLocation='" + sourceLocation + '\'' +
                ", dropLocation=" + dropLocation +
                ", contractedPrice='" + contractedPrice + '\'' +
                ", discount='" + discount + '\'' +
                ", deliveryRate='" + deliveryRate + '\'' +
                ", validityStartTime='" + validityStartTime + '\'' +
                ", validityEndTime='" + validityEndTime + '\'' +
                ", currency='" + currency + '\'' +
                ", basicUnit='" + basicUnit + '\'' +
                ", subtotal=" + subtotal +
                ", remarks='" + remarks + '\'' +
                '}';
    }

    /**
     * Does not read this instance's fields; it fills and returns a new object from product, so it
     * can be called on any instance. product must be non-null, and its delivery rate and contract
     * price texts must be non-null or equalsIgnoreCase throws.
     */
    public VendorContractedData getData(Product product, String currencyCode){
        VendorContractedData data=new VendorContractedData();
        data.setVendorProductName(product.getProductName());
        data.setRequiredQty(product.getRequiredQty());
        // Only the exact text 0.0 counts as no rate and leaves deliveryRate null; texts such as 0
        // or 0.00 are copied as they are.
        if(!product.getDeliveryRateText().equalsIgnoreCase("0.0"))
        data.setDeliveryRate(product.getDeliveryRateText());
        // A null or empty start date falls back to Valid from, the same text the field already
        // starts with; the end date below follows the same rule with Valid till.
        if(product.getValidityStartDate()!=null&&!product.getValidityStartDate().isEmpty()){
            data.setValidityStartTime(product.getValidityStartDate());
        }else {
            data.setValidityStartTime("Valid from");
        }
        if(product.getValidityEndDate()!=null&&!product.getValidityEndDate().isEmpty()){
            data.setValidityEndTime(product.getValidityEndDate());
        }else {
            data.setValidityEndTime("Valid till");
        }
        // Same rule as the delivery rate: a price text of 0.0 leaves contractedPrice null, which
        // makes getSubtotal skip its calculation and return 0.0 for the new object.
        if(!product.getContractPriceText().equalsIgnoreCase("0.0"))
        data.setContractedPrice(product.getContractPriceText());
        data.setDiscount(product.getDiscount());
        data.setBasicUnit(product.getProductBasicUnit());
        // A null code leaves currency null, since the field has no default.
        if(currencyCode!=null){
            data.setCurrency(currencyCode);
        }
        data.setSourceLocation(product.getSourceLocation());
        data.setDropLocation(product.getDropLocation());
        data.setAgreedQuantity(product.getAgreedQuantity());
        data.setContractInclusiveDeliveryRate(product.isInclusiveDeliveryRate());
        data.setContractInclusiveTax(product.isInclusiveTax());
        data.setRequiredQtySupplyInterval(product.getRequiredQtySupplyInterval());
        data.setRemarks(product.getRemarks());
        return  data;
    }
}
