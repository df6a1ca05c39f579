/*
 * Maps the tax_classes_group join table, where each row pairs one TaxGroup with one TaxClass under
 * a generated id. Neither foreign field auto-refreshes, so a queried row carries objects holding
 * only their ids until they are refreshed.
 */
package com.alnotro.trueprocure.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tax_classes_group")
public class TaxClassGroup {

    @DatabaseField(columnName = "taxclass_group_id", canBeNull = false, generatedId = true)
    private Integer id;
    /**
     * This nullable foreign column stores just the group id. Without foreignAutoRefresh, a loaded
     * group has its id set and its other fields empty.
     */
    @DatabaseField(columnName = "taxgroup_id", foreign = true)
    private TaxGroup taxGroup;
    @DatabaseField(columnName = "taxclass_id", foreign = true)
    private TaxClass taxClass;

    public TaxClassGroup() {
    }

    /**
     * The id stays null so the database assigns it on create.
     */
    public TaxClassGroup(TaxGroup mTaxGroup, TaxClass mTaxClass) {
        this.taxGroup=mTaxGroup;
        this.taxClass=mTaxClass;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public TaxGroup getTaxGroup() {
        return taxGroup;
    }

    public void setTaxGroup(TaxGroup taxGroup) {
        this.taxGroup = taxGroup;
    }

    public TaxClass getTaxClass() {
        return taxClass;
    }

    public void setTaxClass(TaxClass taxClass) {
        this.taxClass = taxClass;
    }

    @Override
    public String toString() {
        // The tax class prints its full field list, but after a plain query most of those fields
        // are null because the foreign objects have not been refreshed.
        return "TaxClassGroup{" +
                "id=" + id +
                ", taxGroup=" + taxGroup +
                ", taxClass=" + taxClass +
                '}';
    }
}
