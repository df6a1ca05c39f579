/*
 * Manages the join table that links products to tax groups, with catch-and-log handling for saves,
 * counts, deletes and list queries. It also answers many-to-many lookups in both directions. Each
 * direction uses a prepared query that is built on first use and cached in a field: an inner query
 * selects ids from the join table, and the outer query picks the matching TaxGroup or Product
 * rows. Each lookup call rebinds the single SelectArg at index 0 before running the cached query,
 * and lookup errors propagate to the caller.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.ProductTaxGroup;
import com.alnotro.trueprocure.model.TaxGroup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProductTaxGroupDaoController {
    private final String TAG = getClass().getSimpleName();
    private Dao<Product, Integer> mProductDao;
    private Dao<TaxGroup, Integer> mTaxGroupDao;
    private Dao<ProductTaxGroup, Integer> mProductTaxGroupDao;
    /**
     * Built on the first lookupTaxGroupForProduct call and reused afterwards; its argument is
     * overwritten on every call.
     */
    private PreparedQuery<TaxGroup> taxGroupForProductQuery = null;
    /**
     * Built on the first lookupProductForTaxGroup call and reused the same way.
     */
    private PreparedQuery<Product> productForTaxGroupQuery = null;

    public ProductTaxGroupDaoController(Dao<Product, Integer> mProductDao,
                                        Dao<TaxGroup, Integer> mTaxGroupDao,
                                        Dao<ProductTaxGroup, Integer> mProductTaxgroupDao) {
        this.mProductDao = mProductDao;
        this.mTaxGroupDao = mTaxGroupDao;
        this.mProductTaxGroupDao = mProductTaxgroupDao;
    }

    public void saveProductTaxGroupData(ProductTaxGroup productTaxgroup) {
        try {
            mProductTaxGroupDao.createOrUpdate(productTaxgroup);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveProductTaxGroupData exception: " + e);
        }
    }

    public long getcount() {
        long count = 0;
        try {
            count = mProductTaxGroupDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount: ", e);
        }
        return count;
    }

    /**
     * Deletes all join rows with a products_taxgroup_id of 0 or more, but only when getcount
     * reports rows; a failed count returns 0 and skips the delete.
     */
    public void trancateData() {
        try {
            if (mProductTaxGroupDao != null) {
                DeleteBuilder<ProductTaxGroup, Integer> db = mProductTaxGroupDao.deleteBuilder();
                if (getcount() > 0) {
                    db.where().ge("products_taxgroup_id", 0);
                    db.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }
    }

    /**
     * Deletes the join row with the given products_taxgroup_id; nothing is deleted when the table
     * looks empty or the id matches no row.
     */
    public void deleteData(Integer productTaxgroupId) {
        try {
            if (mProductTaxGroupDao != null) {
                DeleteBuilder<ProductTaxGroup, Integer> db = mProductTaxGroupDao.deleteBuilder();
                if (getcount() > 0) {
                    db.where().eq("products_taxgroup_id", productTaxgroupId);
                    db.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "deleteData exception: ", e);
        }
    }

    /**
     * Removes the given entities by their ids; a null or empty list is skipped before it reaches
     * the DAO.
     */
    public void deleteData(List<ProductTaxGroup> productTaxgroup) {
        try {
            if (mProductTaxGroupDao != null && productTaxgroup != null && !productTaxgroup.isEmpty()) {
                mProductTaxGroupDao.delete(productTaxgroup);
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "deleteData exception: ", e);
        }
    }

    /**
     * Passes the list straight to the DAO with no null or empty check, unlike deleteData(List).
     */
    public void deleteDataList(List<ProductTaxGroup> data) {
        try {
            if (mProductTaxGroupDao != null)
                mProductTaxGroupDao.delete(data);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "delete exception: ", e);
        }
    }

    /**
     * Returns an empty list if the query fails, because errors are caught and logged.
     */
    public List<ProductTaxGroup> getallData() throws SQLException {
        List<ProductTaxGroup> productTaxGroupData = new ArrayList<>();
        try {
            productTaxGroupData = mProductTaxGroupDao.queryForAll();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ", e);
        }
        return productTaxGroupData;
    }

    /**
     * Matches taxClassId against the taxgroup_id column and productId against product_id, and both
     * must hold; a failure yields the empty list.
     */
    public List<ProductTaxGroup> getDataUsingTaxClassAndTaxgroupId(Integer productId, Integer taxClassId) throws SQLException {
        List<ProductTaxGroup> productTaxGroupData = new ArrayList<>();
        try {
            QueryBuilder<ProductTaxGroup, Integer> builder = mProductTaxGroupDao.queryBuilder();
            builder.where().eq("taxgroup_id", taxClassId).and().eq("product_id", productId);
            productTaxGroupData = builder.query();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ", e);
        }
        return productTaxGroupData;
    }

    public void updateData(ProductTaxGroup productTaxGroup) throws SQLException {
        try {
            mProductTaxGroupDao.update(productTaxGroup);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateData exception: " + e);
        }
    }

    /**
     * Builds the query on the first call, binds the product to its only argument, and returns
     * every TaxGroup linked to it through the join table; SQL errors are not caught here.
     */
    public List<TaxGroup> lookupTaxGroupForProduct(Product product) throws SQLException {
        if (taxGroupForProductQuery == null) {
            taxGroupForProductQuery = makeTaxGroupForProductQuery();
        }
        taxGroupForProductQuery.setArgumentHolderValue(0, product);
        return mTaxGroupDao.query(taxGroupForProductQuery);
    }

    /**
     * Builds the query on the first call, binds the group to its only argument, and returns every
     * Product linked to it through the join table; SQL errors propagate.
     */
    public List<Product> lookupProductForTaxGroup(TaxGroup group) throws SQLException {
        if (productForTaxGroupQuery == null) {
            productForTaxGroupQuery = makeProductForTaxgroupQuery();
        }
        productForTaxGroupQuery.setArgumentHolderValue(0, group);
        return mProductDao.query(productForTaxGroupQuery);
    }

    private PreparedQuery<TaxGroup> makeTaxGroupForProductQuery() throws SQLException {
        /*
         * Selects the TaxGroups of a given Product by looking up the
         * taxgroup ids joined with that Product in the ProductTaxGroup table.
         */
        // build our inner query for ProductTaxGroup objects
        QueryBuilder<ProductTaxGroup, Integer> productTaxGroupQb = mProductTaxGroupDao.queryBuilder();
        // just select the ProductTaxGroup "taxgroup_id" field
        productTaxGroupQb.selectColumns("taxgroup_id");
        // The SelectArg is a placeholder whose value is set later through
        // setArgumentHolderValue(0, ...), which lets one prepared query serve every product.
        SelectArg productSelectArg = new SelectArg();
        // you could also just pass in Product here
        productTaxGroupQb.where().eq("product_id", productSelectArg);

        // build our outer query for TaxGroup objects
        QueryBuilder<TaxGroup, Integer> taxGroupQb = mTaxGroupDao.queryBuilder();
        // where the taxgroup id matches the inner query's taxgroup field
        taxGroupQb.where().in("taxgroup_id", productTaxGroupQb);
        // The prepared statement has the form taxgroup_id IN (SELECT taxgroup_id FROM the join
        // table WHERE product_id = ?).
        return taxGroupQb.prepare();
    }

    /**
     * Mirrors makeTaxGroupForProductQuery: the inner query selects product_id from the join rows
     * for a tax group, and the outer query returns the Products whose product_id is in that set.
     */
    private PreparedQuery<Product> makeProductForTaxgroupQuery() throws SQLException {
        QueryBuilder<ProductTaxGroup, Integer> productTaxGroupQb = mProductTaxGroupDao.queryBuilder();
        // just select the ProductTaxGroup "product_id" field
        productTaxGroupQb.selectColumns("product_id");
        // Placeholder at argument index 0, filled by lookupProductForTaxGroup before each run.
        SelectArg taxgroupSelectArg = new SelectArg();
        // you could also just pass in TaxGroup here
        productTaxGroupQb.where().eq("taxgroup_id", taxgroupSelectArg);


        // build our outer query for Product objects
        QueryBuilder<Product, Integer> productQb = mProductDao.queryBuilder();
        // where the Product id matches the inner query's Product field
        productQb.where().in("product_id", productTaxGroupQb);
        return productQb.prepare();
    }
}
