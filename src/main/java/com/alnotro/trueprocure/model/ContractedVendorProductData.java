package com.alnotro.trueprocure.model;

/**
 * Element of a contract's "vendor_product_price" list. No member of it is read, so Gson skips
 * every key of the JSON entries.
 */
public class ContractedVendorProductData {
}
