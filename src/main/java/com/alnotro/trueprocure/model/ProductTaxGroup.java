package com.alnotro.trueprocure.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Join rows pairing one TaxGroup with one Product, each row holding a single pair.
 */
@DatabaseTable(tableName = "product_taxgroup")
public class ProductTaxGroup {

    @DatabaseField(columnName = "products_taxgroup_id", canBeNull = false, generatedId = true)
    private Integer id;
    /**
     * Each column holds the id of its object (the product's id field is menu_product_id). The
     * objects are not auto-refreshed, so a loaded row has only those ids filled in.
     */
    @DatabaseField(columnName = "taxgroup_id", foreign = true)
    private TaxGroup taxGroup;
    @DatabaseField(columnName = "product_id", foreign = true)
    private Product product;

    public ProductTaxGroup() {
    }

    public ProductTaxGroup(TaxGroup mTaxGroup, Product mProduct) {
        this.taxGroup = mTaxGroup;
        this.product = mProduct;
    }
}
