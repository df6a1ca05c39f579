/*
 * Wraps the ORMLite DAOs for the contract–product link table, the contract table and the product
 * table behind save, count, delete and query helpers. Most methods catch database failures, report
 * them to Crashlytics and the log, and hand back a default (zero, an empty list or nothing)
 * instead of throwing, so callers cannot tell an empty result from a failed one. The two lookups
 * near the end cross the link table in both directions. A subquery picks contract or product ids
 * from link rows, and an outer query loads the matching Contracts or Product rows. Each outer
 * query is built on first use, kept in a field, and only its bound argument changes on later
 * calls.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.model.ContractProduct;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.Product;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContractProductDaoController {
    private final String TAG = getClass().getSimpleName();
    /**
     * Link-table DAO that most methods query directly; the delete methods check it for null, the
     * others assume it is set.
     */
    private Dao<ContractProduct, Integer> mContractProductDao;


    /**
     * Used only as the outer-query DAO in lookupContractForProduct and its prepared query.
     */
    private Dao<Contracts, Integer> mContractDao = null;
    /**
     * Used only as the outer-query DAO in lookupProductsForContract and its prepared query.
     */
    private Dao<Product, Integer> mProductDao = null;


    public ContractProductDaoController(Dao<Contracts, Integer> mContractDao,
                                        Dao<Product, Integer> mProductDao,
                                        Dao<ContractProduct, Integer> mContractProductDao){
        this.mContractDao = mContractDao;
        this.mProductDao = mProductDao;
        this.mContractProductDao = mContractProductDao;
    }

    public void saveContractProductData(ContractProduct orders){
        try{
            // createOrUpdate inserts the row when its id is not yet stored and updates it
            // otherwise; a failure is only logged, so the caller gets no signal.
            mContractProductDao.createOrUpdate(orders);
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "saveOrderProductData exception: ",e);
        }
    }


    // get the count of the contractProduct table
    public long getcount() {
        // Stays 0 when countOf throws, which makes trancateData and deleteContractProductDataById
        // skip their delete.
        long count = 0;
        try {
            count =mContractProductDao.countOf();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getcount: ",e);
        }
        return count;
    }

    // delete the contractProduct data
    public void trancateData() {
        try {
            if (mContractProductDao != null) {
                DeleteBuilder<ContractProduct, Integer> deleteBuilder = mContractProductDao.deleteBuilder();
                // The count check skips the delete on an empty table; because getcount returns 0
                // on failure, a count error also skips it silently.
                if (getcount() > 0) {
                    // ge 0 matches every row whose contract_product_id is zero or more, so with
                    // non-negative ids the whole table is cleared; a row with a negative id would
                    // not match.
                    deleteBuilder.where().ge("contract_product_id", 0);
                    deleteBuilder.delete();
                }
            }
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ",e);
        }
    }


    // delete the contractProduct data using contractProductId
    public void deleteContractProductDataById(Integer productId) {
        try {
            if (mContractProductDao != null) {
                DeleteBuilder<ContractProduct, Integer> deleteBuilder = mContractProductDao.deleteBuilder();
                if (getcount() > 0) {
                    // The parameter is compared with the link row's own contract_product_id
                    // column, not a product column, so only rows with that link id are removed.
                    deleteBuilder.where().eq("contract_product_id", productId);
                    deleteBuilder.delete();
                }
            }
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "deleteOrderProductData exception: ",e);
        }
    }

    public void deleteContractProductData(List<ContractProduct> productId) {

        try {
            // Null and empty lists are screened out before reaching the DAO; deleteAll at the end
            // screens out only null.
            if (mContractProductDao != null && productId != null && !productId.isEmpty()) {
                // ORMLite deletes the given objects by their ids, so each element needs its id
                // set.
                mContractProductDao.delete(productId);

            }
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG, "deleteOrderProductData of bulk data exception: ",e);
        }
    }

    // get the contractProduct details
    public List<ContractProduct> getallData() throws SQLException {
        List<ContractProduct> orderProductData = new ArrayList<>();
        try {
            // Although the method declares SQLException, every exception is caught here and the
            // empty list created above is returned instead.
            orderProductData = mContractProductDao.queryForAll();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ",e);
        }
        return orderProductData;
    }


    // get the products using vendorProductId
    public List<ContractProduct> getContractProductsByVendorProductId(long vendorProductId) throws SQLException {
        List<ContractProduct> orderProducts = new ArrayList<>();
        try{
            QueryBuilder<ContractProduct,Integer> contractProductQb = mContractProductDao.queryBuilder();
            // Filters only on vendorproduct_id with no sync-status condition, so synced and
            // unsynced rows both come back.
            contractProductQb.where().eq("vendorproduct_id",vendorProductId);
            orderProducts = contractProductQb.query();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getOrderProductsByVendorProductId exception: ",e);
        }
        return orderProducts;
    }

    public List<ContractProduct> getContractsForNewVendor(Integer vendorId){
        List<ContractProduct> ordersByVendor = new ArrayList<>();
        try{
            QueryBuilder<ContractProduct,Integer> contractQb = mContractProductDao.queryBuilder();
            // Both conditions must hold, so only this vendor's rows whose sync_status equals
            // UNSYNCED_STATUS are returned; synced rows are left out.
            contractQb.where().eq("vendor_id",vendorId).and().eq("sync_status",ApplicationConstant.UNSYNCED_STATUS);
            ordersByVendor = contractQb.query();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getOrdersForNewVendor exception: ",e);

        }
        return ordersByVendor;
    }

    // find the contract product details using contractId
    public List<ContractProduct> lookupContractProductByContractId(Integer orderId) throws SQLException {
        List<ContractProduct> contractProducts = new ArrayList<>();
        try{
            QueryBuilder<ContractProduct,Integer> orderProductQb = mContractProductDao.queryBuilder();
            // Unlike getsingleContractData, this adds sync_status = UNSYNCED_STATUS, so rows of
            // the contract that are already synced are left out.
            orderProductQb.where().eq("contract_id",orderId).and().eq("sync_status",ApplicationConstant.UNSYNCED_STATUS);
            contractProducts = orderProductQb.query();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "lookupContractProductByOrderId exception: ",e);
        }
        return contractProducts;
    }

    // get the synced contract products recorded on or before the given date
    public List<ContractProduct> getPreviousMonthData(Date date){
        List<ContractProduct> contractProducts= new ArrayList<>();
        try{
            QueryBuilder<ContractProduct,Integer> orderProductQb = mContractProductDao.queryBuilder();
            // le makes the date bound inclusive, and only rows marked synced qualify, so an
            // unsynced row is never returned here however old it is.
            orderProductQb.where().le("recorded_date",date).and().eq("sync_status",ApplicationConstant.SYNCED_STATUS);
            contractProducts = orderProductQb.query();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getPreviosMonthData exception: ",e);
        }
        return contractProducts;
    }

    // get the contract product details using contractId
    public List<ContractProduct> getsingleContractData(Integer orderId) throws SQLException {
        List<ContractProduct> orderProductData = new ArrayList<>();
        try{
            QueryBuilder<ContractProduct,Integer> orderProductQb = mContractProductDao.queryBuilder();
            // No sync-status filter: every link row of the contract is returned.
            orderProductQb.where().eq("contract_id",orderId);
            orderProductData = orderProductQb.query();
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "getallData exception: ",e);
        }
        return orderProductData;
    }


    // update the contract product
    public void updateContractProduct(ContractProduct contractProduct) throws SQLException{
        try {
          // update finds the row by its id; an exception is logged with its text appended to the
          // message rather than as a stack trace, and is not rethrown.
          mContractProductDao.update(contractProduct);
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e(TAG, "updateOrderProduct exception: "+e);
        }
    }


    // get the data of contractProduct using productId and contractId
    public  List<ContractProduct> lookupSingleProductInContract(Contracts contractId,
                                                              Product productId) throws SQLException {
        // There is no try/catch here, so an SQLException from the query reaches the caller, and a
        // null contract or product throws when its id getter is called.
        QueryBuilder<ContractProduct,Integer> contractsQb = mContractProductDao.queryBuilder();
        // The product's menu product id is compared with product_id and the contract's id with
        // contract_id; both must match, giving the link rows for one product in one contract.
        contractsQb.where().eq("product_id",productId.getMenuproductId()).and().eq("contract_id",contractId.getContractId());
        return contractsQb.query();
    }


    // find the the contract using productId
    private PreparedQuery<Contracts> contractForProductQuery = null;
    public List<Contracts> lookupContractForProduct(Product productId) throws SQLException{
        if (contractForProductQuery == null){
            contractForProductQuery = makeContractForProductQuery();
        }
        // Index 0 is the one SelectArg in the subquery, the product_id comparison, so the passed
        // product is what link rows are matched on; query errors propagate to the caller.
        contractForProductQuery.setArgumentHolderValue(0,productId);
        return mContractDao.query(contractForProductQuery);
    }

    // find the product available in a contract using contractId
    private PreparedQuery<Product> productForContractQuery = null;
    public List<Product> lookupProductsForContract(Contracts contractId) throws SQLException{
        if (productForContractQuery == null){
            productForContractQuery = makeProductForContractQuery();
        }
        // Binds the contract to the subquery's contract_id comparison before the cached query runs
        // against the product DAO.
        productForContractQuery.setArgumentHolderValue(0,contractId);
        return mProductDao.query(productForContractQuery);
    }



    // create query for contractForProduct
    private PreparedQuery<Contracts> makeContractForProductQuery() throws SQLException{
        QueryBuilder<ContractProduct,Integer> contractProductQb = mContractProductDao.queryBuilder();
        // The inner query returns only the contract_id column of link rows whose product_id equals
        // the argument bound later.
        contractProductQb.selectColumns("contract_id");
        SelectArg productSelectArg = new SelectArg();
        contractProductQb.where().eq("product_id",productSelectArg);

        QueryBuilder<Contracts,Integer> contractQb = mContractDao.queryBuilder();
        // The outer query loads Contracts whose contract_id is in the subquery's results; prepare
        // leaves the SelectArg unbound until lookupContractForProduct sets it.
        contractQb.where().in("contract_id",contractProductQb);
        return contractQb.prepare();
    }

    // create query for productForContract
    private PreparedQuery<Product> makeProductForContractQuery() throws SQLException{
        QueryBuilder<ContractProduct,Integer> contractProductQb = mContractProductDao.queryBuilder();
        // The inner query returns only the product_id column of link rows for the contract bound
        // later.
        contractProductQb.selectColumns("product_id");
        SelectArg contractSelectArg = new SelectArg();
        contractProductQb.where().eq("contract_id",contractSelectArg);

        QueryBuilder<Product,Integer> productQb = mProductDao.queryBuilder();
        // Link rows hold the product under product_id, while the Product table's key column is
        // menu_product_id, so the subquery values are matched against that column.
        productQb.where().in("menu_product_id",contractProductQb);
        return productQb.prepare();
    }


    public void deleteAll(List<ContractProduct> deleteProduct){
        try{
            // Only null is screened out here; an empty list still goes to the DAO, unlike in
            // deleteContractProductData.
            if (mContractProductDao != null && deleteProduct != null){
                mContractProductDao.delete(deleteProduct);
            }
        }catch (SQLException e){
            Crashlytics.logException(e);
            Log.e(TAG,"delete exception: ",e);
        }

    }
}
