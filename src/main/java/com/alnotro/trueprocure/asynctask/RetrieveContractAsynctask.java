/*
 * Loads every contract flagged as unsynced from the local database on a background thread,
 * attaches each contract's products with that contract's terms copied onto them, and hands the
 * list to a ResponseListener on the UI thread. doInBackground builds unSyncContractList and
 * returns a status code. onPostExecute then reads that field and the code, calling
 * onResponseReceive for 1 and onError for 2 (SQLException) or 3 (any other exception).
 * getDateString turns validity times into text before they are set on a Product.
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
import com.alnotro.trueprocure.model.Stores;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class gets un synced contracts data from local db and return to {@link ResponseListener} implementation .
 *
 */
public class RetrieveContractAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private ResponseListener<List<Contracts>> listener;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Written in doInBackground and read in onPostExecute; it is only meaningful when the result
     * code is 1.
     */
    private List<Contracts> unSyncContractList;


    public RetrieveContractAsynctask(Context mContext, ResponseListener<List<Contracts>> listener) {
        this.listener = listener;
        // With a null context the helper stays null, so doInBackground throws on its first lookup
        // and the task ends with result 3.
        if (mContext != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(mContext);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            List<Contracts> fetchedContractList = mDatabaseHelper.getContractDaoController().getallUnsyncContract();
            // Created even when no contracts are found, so in that case the listener receives an
            // empty list rather than null.
            unSyncContractList = new ArrayList<>();
            if (fetchedContractList != null && !fetchedContractList.isEmpty()) {
                for (Contracts contractsData : fetchedContractList) {
                    List<Product> dataList;
                    // Each contract gets a fresh list, so one product list is never shared between
                    // contracts in this pass.
                    dataList = new ArrayList<>();
                    List<Product> ProductList = mDatabaseHelper.getContractProductDao().lookupProductsForContract(contractsData);
                    if (ProductList != null) {
                        for (Product product : ProductList) {
                            // When several contract rows match one product, each iteration
                            // overwrites the same fields, so the last row returned decides the
                            // values. With no rows the product keeps what the product lookup gave
                            // it and is still added.
                            List<ContractProduct> contractProductList = mDatabaseHelper.getContractProductDao().lookupSingleProductInContract(contractsData, product);
                            for (ContractProduct contractProduct : contractProductList) {
                                product.setVendorProductId(contractProduct.getVendorProductId());
                                product.setValidityStartDate(getDateString(contractProduct.getValidityStartTime()));
                                product.setValidityEndDate(getDateString(contractProduct.getValidityEndTime()));
                                product.setDeliveryRate(contractProduct.getDeliveryRate());
                                // Numeric terms are stored on Product as text through
                                // String.valueOf, so a discount of 5.0 becomes "5.0".
                                product.setDiscount(String.valueOf(contractProduct.getDiscount()));
                                product.setRequiredQty(String.valueOf(contractProduct.getContractProductQuantity()));
                                product.setContractPrice(contractProduct.getContractedPriceWithTax());
                                product.setSourceLocation(contractProduct.getSourceLocation());
                                product.setRequiredQtySupplyInterval(contractProduct.getSupplyInterval());
                                product.setInclusiveDeliveryRate(contractProduct.isContractInclusiveDeliveryRate());
                                product.setInclusiveTax(contractProduct.isContractInclusiveTax());
                                product.setAgreedQuantity(String.valueOf(contractProduct.getAgreedQuantity()));
                                // Only the id and type are copied into a new Stores; no other
                                // store fields are loaded here. A product with no drop location
                                // stored has no id and keeps none.
                                if (contractProduct.getDropLocationId() != null) {
                                    Stores dropLocation = new Stores();
                                    dropLocation.setId(contractProduct.getDropLocationId());
                                    dropLocation.setType(contractProduct.getDropLocationType());
                                    product.setDropLocation(dropLocation);
                                }
                                product.setRemarks(contractProduct.getRemarks());
                            }
                            dataList.add(product);
                        }
                    }
                    // Set even when the list is empty, so a contract with no products still
                    // reaches the listener with an empty product list.
                    contractsData.setContractProducts(dataList);
                    unSyncContractList.add(contractsData);
                }
            }
            // Codes: 1 success, 2 database failure, 3 any other failure; onPostExecute maps each
            // one to a listener call.
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveContractAsynctask SQLException: ", e);
            return 2;

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveContractAsynctask Exception: ", e);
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
            listener.onResponseReceive(unSyncContractList);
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
