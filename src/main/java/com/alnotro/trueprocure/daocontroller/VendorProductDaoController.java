/*
 * Stores and reads the rows that link vendors to products (each with a menu category), and answers
 * vendor-to-product and product-to-vendor lookups through that join table using ORMLite DAOs. The
 * save, count, delete, filter and update methods catch database errors, report them to Crashlytics
 * and Logcat, and return a default (0, an empty list or nothing), so callers cannot tell a failure
 * from no data. The three lookup methods instead let SQLException reach the caller. They build an
 * IN-subquery on first use, keep it in a field, and rebind its placeholders on every call. Rows
 * carry a sync status that the unsynced queries filter on and that updateCustomData sets to
 * synced.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VendorProductDaoController {
    private final String TAG = getClass().getSimpleName();


    /**
     * The vendor and product DAOs serve only as the outer side of the lookup subqueries, and
     * mVendorDao also as the guard in updateCustomData; every row write goes through
     * mVendorProductDao.
     */
    private Dao<Vendors, Integer> mVendorDao;
    private Dao<Product, Integer> mProductDao;
    private Dao<VendorProductData,Integer> mVendorProductDao;
    /**
     * Each query is prepared on first use by its lookup method and then reused; its SelectArg
     * placeholders are filled by index before every run, so the last call's values stay bound
     * until they are replaced.
     */
    private PreparedQuery<Vendors> vendorForProductQuery = null;
    private PreparedQuery<Product> productForVendorQuery = null;
    private PreparedQuery<Product> categoryProductForVendorQuery = null;

    public VendorProductDaoController(Dao<Vendors, Integer> vendorDao, Dao<Product, Integer> productDao, Dao<VendorProductData, Integer> vendorProductDao) {
        this.mVendorDao = vendorDao;
        this.mProductDao = productDao;
        this.mVendorProductDao = vendorProductDao;
    }

    /**
     * createOrUpdate inserts when no row has this object's id and overwrites that row otherwise; a
     * SQLException is logged and swallowed.
     */
    public void saveVendorProductData(VendorProductData vendorProductData) {
        try {
            mVendorProductDao.createOrUpdate(vendorProductData);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveVendorProductData exception: ", e);

        }

    }

    /**
     * Returns 0 both for an empty table and when counting fails, so trancateData and
     * deleteVendorProductDataById skip their delete in either case.
     */
    public long getcount() {
        long cnt = 0;
        try {
            cnt = mVendorProductDao.countOf();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "getcount: ", ex);
        }
        return cnt;
    }

    /**
     * Deletes every row whose vendorproduct_id is 0 or more, which is the whole table while ids
     * stay non-negative; nothing is issued when getcount reports 0.
     */
    public void trancateData() {
        try {
            if (mVendorProductDao != null) {
                DeleteBuilder<VendorProductData, Integer> deleteBuilder = mVendorProductDao.deleteBuilder();
                if (getcount() > 0) {
                    deleteBuilder.where().ge("vendorproduct_id", 0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }
    }

    /**
     * An id that matches no row deletes nothing and raises no error.
     */
    public void deleteVendorProductDataById(Integer vendorproductId) {
        try {
            if (mVendorProductDao != null) {
                DeleteBuilder<VendorProductData, Integer> deleteBuilder = mVendorProductDao.deleteBuilder();
                if (getcount() > 0) {
                    deleteBuilder.where().eq("vendorproduct_id", vendorproductId);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "deleteVendorProductDataById exception: ", e);
        }
    }

    /**
     * Deletes each object by its id; a null or empty list never reaches the DAO.
     */
    public void deleteVendorProductData(List<VendorProductData> vendorProductDataList) {
        try {
            if (mVendorProductDao != null) {
                if (vendorProductDataList != null && !vendorProductDataList.isEmpty()) {
                    mVendorProductDao.delete(vendorProductDataList);
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "deleteVendorProductData of bulk data exception: ", e);
        }
    }

    /**
     * Any exception is caught, so callers get an empty list on failure rather than the declared
     * SQLException.
     */
    public List<VendorProductData> getallData() throws SQLException {
        List<VendorProductData> vendorProductDataList = new ArrayList<>();
        try {
            vendorProductDataList = mVendorProductDao.queryForAll();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ", e);
        }
        return vendorProductDataList;
    }

    /**
     * vendor_id comes from vendor.getVendorId() and product_id from product.getMenuproductId(); a
     * null vendor or product throws NullPointerException inside the try, which is caught and
     * yields an empty list.
     */
    public List<VendorProductData> getDataUsingVendorAndProduct(Vendors vendor, Product product) {
        List<VendorProductData> vendorProductDataList = new ArrayList<>();
        try {
            QueryBuilder<VendorProductData, Integer> queryBuilder = mVendorProductDao.queryBuilder();
            queryBuilder.where()
                    .eq("vendor_id", vendor.getVendorId())
                    .and()
                    .eq("product_id", product.getMenuproductId());
            vendorProductDataList = queryBuilder.query();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getDataUsingVendorAndProduct: ", e);
        }
        return vendorProductDataList;
    }

    /**
     * For vendor 7 and category 3 this returns every link row with vendor_id = 7 and
     * menu_category_id = 3.
     */
    public List<VendorProductData> getDataUsingVendorAndCategory(Vendors vendor, int category) {
        List<VendorProductData> vendorProductDataList = new ArrayList<>();
        try {
            QueryBuilder<VendorProductData, Integer> queryBuilder = mVendorProductDao.queryBuilder();
            queryBuilder.where()
                    .eq("vendor_id", vendor.getVendorId())
                    .and()
                    .eq("menu_category_id", category);
            vendorProductDataList = queryBuilder.query();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getDataUsingVendorAndProduct: ", e);
        }
        return vendorProductDataList;
    }

    /**
     * Returns all link rows for the vendor, whatever their sync status.
     */
    public List<VendorProductData> getDataByVendorId(Integer vendorid) {
        List<VendorProductData> vendorProductDataList = new ArrayList<>();
        try {
            QueryBuilder<VendorProductData, Integer> queryBuilder = mVendorProductDao.queryBuilder();
            queryBuilder.where()
                    .eq("vendor_id", vendorid);
            vendorProductDataList = queryBuilder.query();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "getUnsyncedData exception: ", ex);
        }
        return vendorProductDataList;
    }

    /**
     * Narrows getDataByVendorId to rows still marked ApplicationConstant.UNSYNCED_STATUS.
     */
    public List<VendorProductData> getUnsyncedData(Integer vendorId) {
        List<VendorProductData> vendorProductDataList = new ArrayList<>();
        try {
            QueryBuilder<VendorProductData, Integer> queryBuilder = mVendorProductDao.queryBuilder();
            queryBuilder.where()
                    .eq("vendor_id", vendorId)
                    .and()
                    .eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);
            vendorProductDataList = queryBuilder.query();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "getUnsyncedData exception: ", ex);
        }
        return vendorProductDataList;
    }

    /**
     * Returns unsynced link rows across all vendors.
     */
    public List<VendorProductData> getUnsyncedData() {
        List<VendorProductData> vendorProductDataList = new ArrayList<>();
        try {
            QueryBuilder<VendorProductData, Integer> queryBuilder = mVendorProductDao.queryBuilder();
            queryBuilder.where()
                    .eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);
            vendorProductDataList = queryBuilder.query();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "getUnsyncedData exception: ", ex);
        }
        return vendorProductDataList;
    }

    /**
     * Applies the same vendor and unsynced filter as getUnsyncedData(Integer).
     */
    public List<VendorProductData> lookupVendorProductByvendorId(Integer vendorId) throws SQLException {
        List<VendorProductData> vendorProductDataList = new ArrayList<>();
        try {
            QueryBuilder<VendorProductData, Integer> queryBuilder = mVendorProductDao.queryBuilder();
            queryBuilder.where()
                    .eq("vendor_id", vendorId)
                    .and()
                    .eq("sync_status", ApplicationConstant.UNSYNCED_STATUS);
            vendorProductDataList = queryBuilder.query();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "lookupVendorProductByvendorId exception: ", ex);
        }
        return vendorProductDataList;
    }

    /**
     * update rewrites the row that matches the object's id and never inserts, so an object with no
     * stored row changes nothing.
     */
    public void updateVendorProduct(VendorProductData vendorProductData) throws SQLException {
        try {
            mVendorProductDao.update(vendorProductData);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "updateVendorProduct exception: " + ex);
        }
    }

    /**
     * Gives the row with id fromId the new primary key vendorProductData.getId(), marks it synced
     * and sets its vendor_id from vendors. For example, fromId 5, getId() 120 and vendor 9 turn
     * row 5 into row 120 with vendor_id 9. The WHERE clause uses the old id, so all three column
     * changes go out in one UPDATE.
     */
    public void updateCustomData(long fromId, Vendors vendors, VendorProductData vendorProductData) {
        try {

            if (mVendorDao != null) {
                UpdateBuilder<VendorProductData, Integer> updateBuilder = mVendorProductDao.updateBuilder();
                updateBuilder.where().eq("vendorproduct_id", fromId);
                updateBuilder.updateColumnValue("vendorproduct_id", vendorProductData.getId());
                updateBuilder.updateColumnValue("sync_status", ApplicationConstant.SYNCED_STATUS);
                updateBuilder.updateColumnValue("vendor_id", vendors.getVendorId());
                updateBuilder.update();
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "updateData exception: ", e);

        }
    }

    /**
     * Binds the product to placeholder 0 and returns every vendor that the join table pairs with
     * that product.
     */
    public List<Vendors> lookupVendorForProduct(Product prod) throws SQLException {
        if (vendorForProductQuery == null) {
            vendorForProductQuery = makeVendorForProductQuery();
        }
        vendorForProductQuery.setArgumentHolderValue(0, prod);
        return mVendorDao.query(vendorForProductQuery);
    }

    /**
     * Binds the vendor to placeholder 0 and returns the products the join table pairs with it.
     */
    public List<Product> lookupProductsForVendor(Vendors vendor) throws SQLException {
        if (productForVendorQuery == null) {
            productForVendorQuery = makeProductForVendorrQuery();
        }
        productForVendorQuery.setArgumentHolderValue(0, vendor);
        return mProductDao.query(productForVendorQuery);
    }

    /**
     * Index 0 is the vendor and index 1 the category, matching the order of the two SelectArg
     * objects in the subquery's WHERE clause.
     */
    public List<Product> lookupCategoryProductsForVendor(Vendors vendor, Integer category) throws SQLException {
        if (categoryProductForVendorQuery == null) {
            categoryProductForVendorQuery = makeCategotyProductForVendorrQuery();
        }
        categoryProductForVendorQuery.setArgumentHolderValue(0, vendor);
        categoryProductForVendorQuery.setArgumentHolderValue(1, category);
        return mProductDao.query(categoryProductForVendorQuery);
    }

    /**
     * Builds a vendor query whose vendor_id must be IN the join table's vendor_id values for one
     * product_id; that SelectArg becomes placeholder 0 of the prepared outer query.
     */
    private PreparedQuery<Vendors> makeVendorForProductQuery() throws SQLException {
        QueryBuilder<VendorProductData, Integer> productVendorQb = mVendorProductDao.queryBuilder();
        // The subquery must select exactly one column for the IN comparison, hence selectColumns.
        productVendorQb.selectColumns("vendor_id");
        SelectArg productSelectArg = new SelectArg();
        productVendorQb.where().eq("product_id", productSelectArg);

        QueryBuilder<Vendors, Integer> vendorQb = mVendorDao.queryBuilder();
        vendorQb.where().in("vendor_id", productVendorQb);
        return vendorQb.prepare();
    }

    /**
     * The join table's product_id is matched against the product table's menu_product_id, so both
     * columns must hold the same key values.
     */
    private PreparedQuery<Product> makeProductForVendorrQuery() throws SQLException {
        QueryBuilder<VendorProductData, Integer> vendorProductQb = mVendorProductDao.queryBuilder();
        vendorProductQb.selectColumns("product_id");
        SelectArg vendorSelectArg = new SelectArg();
        vendorProductQb.where().eq("vendor_id", vendorSelectArg);

        QueryBuilder<Product, Integer> menuQb = mProductDao.queryBuilder();
        menuQb.where().in("menu_product_id", vendorProductQb);
        return menuQb.prepare();
    }

    /**
     * The vendor comes first and the category second, which fixes the indices that
     * lookupCategoryProductsForVendor sets.
     */
    private PreparedQuery<Product> makeCategotyProductForVendorrQuery() throws SQLException {
        QueryBuilder<VendorProductData, Integer> vendorProductQb = mVendorProductDao.queryBuilder();
        vendorProductQb.selectColumns("product_id");
        SelectArg vendorSelectArg = new SelectArg();
        SelectArg categorySelectArg = new SelectArg();
        vendorProductQb.where()
                .eq("vendor_id", vendorSelectArg)
                .and()
                .eq("menu_category_id", categorySelectArg);

        QueryBuilder<Product, Integer> menuQb = mProductDao.queryBuilder();
        menuQb.where().in("menu_product_id", vendorProductQb);
        return menuQb.prepare();
    }

    /**
     * Unlike deleteVendorProductData, this skips only a null list; an empty list is passed on to
     * the DAO.
     */
    public void deleteAll(List<VendorProductData> objects) {
        try {

            if(mVendorProductDao!=null) {
                if (objects != null ) {
                    mVendorProductDao.delete(objects);
                }
            }

        }catch (SQLException ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "delete exception: ", ex);
        }
    }
}
