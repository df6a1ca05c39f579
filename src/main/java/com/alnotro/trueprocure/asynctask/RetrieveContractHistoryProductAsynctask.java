/*
 * Loads the products of one given contract on a background thread, fills each with that contract's
 * terms and its tax classes, and returns them to a ResponseListener on the UI thread. The contract
 * is fixed at construction. doInBackground builds productList and a status code, and onPostExecute
 * sends productList for code 1 and an error for code 2 or 3.
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.ContractProduct;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class gets products related to contract and return to {@link ResponseListener} implementation .
 *
 */
public class RetrieveContractHistoryProductAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private Contracts mContract;
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<ArrayList<Product>> listener;
    /**
     * Stays null unless the contract is non-null and has at least one product, so on result 1 the
     * listener may receive null rather than an empty list.
     */
    private ArrayList<Product> productList;


    public RetrieveContractHistoryProductAsynctask(Context mContext, Contracts contract, ResponseListener<ArrayList<Product>> listener) {
        this.mContract = contract;
        this.listener = listener;
        if (mContext != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(mContext);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            if (mContract != null) {
                // Copying into a new list means a null DAO result throws, and the generic catch
                // reports that as result 3.
                List<Product> products = new ArrayList<>(mDatabaseHelper.getContractProductDao().lookupProductsForContract(mContract));
                if (!products.isEmpty()) {
                    productList = new ArrayList<>();
                    for (Product product : products) {
                        List<ContractProduct> contractProductList = mDatabaseHelper.getContractProductDao().lookupSingleProductInContract(mContract, product);
                        // Each matching contract row overwrites the same fields, so the last row
                        // decides them. Only vendor id, validity dates, delivery rate, discount,
                        // quantity, price and remarks are copied here.
                        for (ContractProduct contractProduct : contractProductList) {
                            product.setVendorProductId(contractProduct.getVendorProductId());
                            product.setValidityStartDate(getDateString(contractProduct.getValidityStartTime()));
                            product.setValidityEndDate(getDateString(contractProduct.getValidityEndTime()));
                            product.setDeliveryRate(contractProduct.getDeliveryRate());
                            product.setDiscount(String.valueOf(contractProduct.getDiscount()));
                            product.setRequiredQty(String.valueOf(contractProduct.getContractProductQuantity()));
                            product.setContractPrice(contractProduct.getContractedPriceWithTax());
                            product.setRemarks(contractProduct.getRemarks());
                            // Tax classes are looked up by the product's tax group id and replace
                            // any list already set on the product. This runs once per matching
                            // contract row, so several rows repeat the same query.
                            if (product.getTaxGroupId() != null) {
                                product.setTaxClasses(new ArrayList<>(mDatabaseHelper.getTaxClassDaoController().getallTaxClassUsingforeign(product.getTaxGroupId())));
                            }
                        }
                        // A product with no matching contract rows is still added, keeping only
                        // the values the product lookup returned.
                        productList.add(product);
                    }
                }
            }
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveContractHistoryProductAsynctask SQLException: ", e);
            return 2;

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveContractHistoryProductAsynctask Exception: ", e);
            return 3;

        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result == 1) {
            listener.onResponseReceive(productList);
        } else if (result == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (result == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDateString(Date mDate) {
        String mDateString = "";
        if (mDate != null) {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mDateString = mSimpleDateFormat.format(mDate);
        }

        return mDateString;
    }
}
