/*
 * Loads one vendor's products for a category from the local database on a background thread and
 * passes the list to a listener on the main thread. Each product that has a tax group also gets
 * its tax classes attached. doInBackground fills mProductList and returns a status code: 1 on
 * success, or 2 after logging an exception to Crashlytics. onPostExecute, which AsyncTask runs
 * only after doInBackground finishes, reads that code and calls onResponseReceive or onError.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.util.ArrayList;

public class RetrieveVendorProductAsynctask extends AsyncTask<String, Integer, Integer> {

    private Vendors mVendor;
    private int categoryId;
    private ResponseListener<ArrayList<Product>> listener;
    private DatabaseHelper mDatabaseHelper;
    private ArrayList<Product> mProductList;

    public RetrieveVendorProductAsynctask(Context context, Vendors vendor, int categoryId, ResponseListener<ArrayList<Product>> listener) {

        this.mVendor = vendor;
        this.listener = listener;
        this.categoryId = categoryId;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {

            mProductList = new ArrayList<>();
            // The query result is copied into a fresh ArrayList before the loop walks it and adds
            // each product to mProductList.
            ArrayList<Product> tempList = new ArrayList<>(mDatabaseHelper.getVendorProductDao().lookupCategoryProductsForVendor(mVendor, categoryId));

            for (Product product : tempList) {
                // Products without a tax group skip the lookup, so there is one extra tax-class
                // query for each product that has a group.
                if (product.getTaxGroupId() != null) {
                    product.setTaxClasses(new ArrayList<>(mDatabaseHelper.getTaxClassDaoController().getallTaxClassUsingforeign(product.getTaxGroupId())));
                }
                mProductList.add(product);
            }

            return 1;
        } catch (Exception e) {
            Crashlytics.logException(e);
            return 2;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer response) {
        super.onPostExecute(response);

        if (response == 1) {
            listener.onResponseReceive(mProductList);
        } else if (response == 2) {
            listener.onError(2, "error");
        }
    }
}
