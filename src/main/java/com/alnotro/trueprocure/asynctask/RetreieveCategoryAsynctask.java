/*
 * Loads product categories for a vendor on a background thread, picking the set by type: 1 gives
 * categories with at least one product allocated to the vendor, 2 gives every category from
 * getCategoryWithOutCompetitors, and 3 gives categories whose vendor allocations differ in number
 * from their products. doInBackground fills mCategoryList, and onPostExecute passes it to the
 * listener, or reports error 2 if a query threw.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.DbProductCategory;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class RetreieveCategoryAsynctask extends AsyncTask<String, Integer, Integer> {
    private DatabaseHelper mDatabaseHelper;
    private int type;
    /**
     * Read only by types 1 and 3; type 2 ignores the vendor.
     */
    private Vendors mVendor;
    /**
     * Left null for any type other than 1, 2 or 3, in which case the listener still gets status 1
     * and receives null.
     */
    private ArrayList<DbProductCategory> mCategoryList;
    private ResponseListener<ArrayList<DbProductCategory>> listener;

    public RetreieveCategoryAsynctask(Context mContext, int type, Vendors mVendor, ResponseListener<ArrayList<DbProductCategory>> listener) {
        this.type = type;
        this.mVendor = mVendor;
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @Override
    protected Integer doInBackground(String... params) {
        Integer status;
        try {
            switch (type) {
                case 1: // fetching allocated category for particular vendor
                    mCategoryList = new ArrayList<>();
                    ArrayList<DbProductCategory> categoryList = new ArrayList<>(mDatabaseHelper.getCategoryDaoController().getCategoryWithOutCompetitors());
                    for (DbProductCategory category : categoryList) {
                        // One vendor-product query runs per category, so the cost grows with the
                        // number of categories.
                        if (!mDatabaseHelper.getVendorProductDao().lookupCategoryProductsForVendor(mVendor, category.getCategoryId()).isEmpty()) {
                            mCategoryList.add(category);
                        }
                    }
                    break;
                case 2: // fetching all categories of company products
                    mCategoryList = new ArrayList<>(mDatabaseHelper.getCategoryDaoController().getCategoryWithOutCompetitors());
                    break;
                case 3: // fetching categories not fully assigned to the vendor
                    mCategoryList = new ArrayList<>();
                    ArrayList<DbProductCategory> categroyLst = new ArrayList<>(mDatabaseHelper.getCategoryDaoController().getCategoryWithOutCompetitors());
                    for (DbProductCategory category : categroyLst) {
                        List<VendorProductData> vendorProdTaList = mDatabaseHelper.getVendorProductDao().getDataUsingVendorAndCategory(mVendor, category.getCategoryId());
                        List<Product> mProductList = mDatabaseHelper.getProductDaoController().getProductUsingCategoryId(category.getCategoryId());
                        // Only counts are compared. For example, with 5 products and 3 allocations
                        // the category is included, and with 5 and 5 it is left out.
                        if (vendorProdTaList.size() != mProductList.size()) {
                            mCategoryList.add(category);
                        }
                    }
                    break;
            }

            status = 1;
        } catch (Exception e) {
            Crashlytics.logException(e);
            status = 2;
        }
        return status;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        if (status == 1) {
            listener.onResponseReceive(mCategoryList);
        } else if (status == 2) {
            listener.onError(2, "error");
        }

    }
}
