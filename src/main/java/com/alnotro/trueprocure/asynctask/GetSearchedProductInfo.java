/*
 * Looks up products by name on a background thread and packs them, with a status word, into a
 * SearchedProductData for a ResponseListener on the main thread. The mode passed as status picks
 * the branch in doInBackground. Mode 1 and the default search with the flag false, mode 2 searches
 * with true, and modes 3 and 4 also query the vendor product table for the first match. Each
 * branch sets the message to "empty" when nothing matches, and otherwise to "ok" or a vendor
 * assignment word. Every branch stores the full match list whatever the message.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.SearchedProductData;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GetSearchedProductInfo extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();

    private DatabaseHelper mDatabaseHelper;

    private ResponseListener<SearchedProductData> listener;

    private Vendors mVendor;

    private SearchedProductData mSearchedProductData;

    private String productName;
    /**
     * Search mode from the constructor's status argument; values outside 1 to 4 fall to the
     * default branch.
     */
    private int searchFilterType;

    public GetSearchedProductInfo(Context mContext, Vendors selectedVendor,
                                  String productName, int status, ResponseListener<SearchedProductData> listener) {

        // status 3 and 4 also check whether the first match is assigned to the vendor
        this.mVendor = selectedVendor;
        this.productName = productName;
        this.searchFilterType = status;
        this.listener = listener;

        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @Override
    protected Integer doInBackground(String... params) {
        Log.i(TAG, "doInBackground status: " + searchFilterType);

        try {
            List<Product> mTempProductData;
            switch (searchFilterType) {
                case 1:
                    mTempProductData = mDatabaseHelper.getProductDaoController().getProductDetailByName(productName,false);
                    // The result is copied, so the SearchedProductData holds its own list.
                    List<Product> mProductData = new ArrayList<>(mTempProductData);

                    mSearchedProductData = new SearchedProductData();

                    if (mProductData.isEmpty()) {
                        mSearchedProductData.setMsg("empty");
                    } else {
                        mSearchedProductData.setMsg("ok");
                    }

                    mSearchedProductData.setProducts(mProductData);
                    break;
                case 2:
                    mTempProductData = mDatabaseHelper.getProductDaoController().getProductDetailByName(productName, true);
                    mProductData = new ArrayList<>(mTempProductData);

                    mSearchedProductData = new SearchedProductData();
                    if (mProductData.isEmpty()) {
                        mSearchedProductData.setMsg("empty");
                    } else {
                        mSearchedProductData.setMsg("ok");
                    }

                    mSearchedProductData.setProducts(mProductData);
                    break;
                case 3:
                    mTempProductData = mDatabaseHelper.getProductDaoController().getProductDetailByName(productName, false);

                    mProductData = new ArrayList<>(mTempProductData);

                    mSearchedProductData = new SearchedProductData();
                    if (mProductData.isEmpty()) {
                        mSearchedProductData.setMsg("empty");
                    } else {
                        // Only the first match is checked against the vendor, though all matches
                        // are returned; two matches where only the second is assigned still give
                        // "ok".
                        Product mSelectedProduct = mProductData.get(0);

                        // The vendor is read only in modes 3 and 4, so the other modes ignore it.
                        List<VendorProductData> mSingleVendorProductData = mDatabaseHelper.getVendorProductDao().getDataUsingVendorAndProduct(mVendor, mSelectedProduct);
                        if (mSingleVendorProductData.isEmpty()) {
                            // not assigned
                            mSearchedProductData.setMsg("ok");
                        } else {
                            // already assigned
                            mSearchedProductData.setMsg("assigned");
                        }
                    }

                    mSearchedProductData.setProducts(mProductData);
                    break;
                case 4:
                    mTempProductData = mDatabaseHelper.getProductDaoController().getProductDetailByName(productName, false);
                    mProductData = new ArrayList<>(mTempProductData);

                    mSearchedProductData = new SearchedProductData();
                    if (mProductData.isEmpty()) {
                        mSearchedProductData.setMsg("empty");
                    } else {
                        // Mode 4 flips mode 3's words, so here "ok" means the first match is
                        // already assigned to the vendor and an unassigned first match gives
                        // "unassigned".
                        Product mSelectedProduct = mProductData.get(0);

                        List<VendorProductData> mSingleVendorProductData = mDatabaseHelper.getVendorProductDao().getDataUsingVendorAndProduct(mVendor, mSelectedProduct);
                        if (mSingleVendorProductData.isEmpty()) {
                            // not assigned
                            mSearchedProductData.setMsg("unassigned");
                        } else {
                            // already assigned
                            mSearchedProductData.setMsg("ok");
                        }
                    }

                    mSearchedProductData.setProducts(mProductData);
                    break;
                // Same as mode 1: search with false and report only "empty" or "ok".
                default:
                    mTempProductData = mDatabaseHelper.getProductDaoController().getProductDetailByName(productName, false);
                    mProductData = new ArrayList<>(mTempProductData);

                    mSearchedProductData = new SearchedProductData();
                    if (mProductData.isEmpty()) {
                        mSearchedProductData.setMsg("empty");
                    } else {
                        mSearchedProductData.setMsg("ok");
                    }

                    mSearchedProductData.setProducts(mProductData);
                    break;
            }
            return 1;
        } catch (SQLException e) {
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

        // For code 1 the message field, not the callback, tells an empty result apart from
        // matches; code 2 reaches the listener as onError(2, "error").
        if (integer == 1) {
            listener.onResponseReceive(mSearchedProductData);
        } else if (integer == 2) {
            listener.onError(2, "error");
        }
    }
}
