/*
 * Builds, in the background, the list of products in one category that have no vendor-product row
 * for the given vendor, each with its tax classes attached, and posts it to a ResponseListener.
 * doInBackground walks the category's products and runs one vendor-product lookup per product. For
 * each product it keeps, it gathers the tax classes of all its tax groups. Any exception yields
 * code 2 and onError(2, "error").
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.TaxClass;
import com.alnotro.trueprocure.model.TaxGroup;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class RetrieveMenuProductAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private ArrayList<Product> mProductList;
    private Vendors mVendor;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Category whose products are scanned; fixed at construction.
     */
    private int categoryId;
    private ResponseListener<ArrayList<Product>> listener;

    public RetrieveMenuProductAsynctask(Context context, Vendors mVendor, int categoryId, ResponseListener<ArrayList<Product>> listener) {
        this.mVendor = mVendor;
        this.listener = listener;
        this.categoryId = categoryId;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            // A fresh list is built for each run. If an exception occurs part-way, code 2 is
            // returned and the partial list is never delivered.
            mProductList = new ArrayList<>();
            ArrayList<Product> mList = new ArrayList<>(mDatabaseHelper.getProductDaoController().getProductUsingCategoryId(categoryId));
            for (Product product : mList) {
                // only products not yet linked to this vendor
                if (mDatabaseHelper.getVendorProductDao().
                        getDataUsingVendorAndProduct(mVendor, product).isEmpty()) {
                    List<TaxGroup> taxGroups = mDatabaseHelper.getProductTaxGroupDaoController().lookupTaxGroupForProduct(product);
                    // Tax classes from every group are concatenated in group order with addAll, so
                    // a class found in two groups appears twice.
                    List<TaxClass> taxClassList = new ArrayList<>();
                    for (TaxGroup taxGroup : taxGroups) {
                        taxClassList.addAll(taxGroup.getTaxClassList());
                    }
                    // This sets the classes on the Product instance taken from the DAO list, and
                    // that same instance is added to the result. For example, with three products
                    // in the category and one already linked to the vendor, two products are
                    // returned.
                    product.setTaxClasses(taxClassList);
                    mProductList.add(product);
                }
            }
            return 1;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveMenuProductAsynctask: ", e);
            return 2;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if (integer == 1) {
            listener.onResponseReceive(mProductList);
        } else if (integer == 2) {
            listener.onError(2, "error");
        }
    }
}
