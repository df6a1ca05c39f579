/*
 * Gathers, on a worker thread, the vendors whose data still has to be sent, each with its pending
 * vendor-product rows, and hands the list to a ResponseListener on the main thread. doInBackground
 * fills unSyncVendorDataList in two passes. The first pass takes the vendors the vendor DAO
 * reports as unsynced, with their own unsynced rows. The second pass takes vendors with synced
 * status that still have unsynced rows. Before a row is attached, its product is swapped for the
 * full product record. The integer result from doInBackground is the only link to onPostExecute,
 * which uses it to choose between delivering the list and calling onError.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrieveUnsyncVendorAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Stays null when the context is null; the first DAO call then throws a NullPointerException,
     * which the generic catch turns into result 3.
     */
    private DatabaseHelper mDatabaseHelper;

    private ResponseListener<List<Vendors>> listener;
    /**
     * Recreated at the start of each doInBackground run and delivered only when the result is 1.
     */
    private List<Vendors> unSyncVendorDataList;

    public RetrieveUnsyncVendorAsynctask(Context context, ResponseListener<List<Vendors>> listener) {
        this.listener = listener;

        if (context!=null){
            mDatabaseHelper= DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... strings) {

        try {
            unSyncVendorDataList = new ArrayList<>();

            List<Vendors> unSyncVendorList = new ArrayList<>(mDatabaseHelper.getVendorDaoController().getallUnsyncVendor());

            if (!unSyncVendorList.isEmpty()){

                for (Vendors vendor: unSyncVendorList) {

                    List<VendorProductData> vendorProductDataList=new ArrayList<>(
                            mDatabaseHelper.getVendorProductDao().getUnsyncedData(vendor.getVendorId()));

                    if (!vendorProductDataList.isEmpty()) {
                        for (VendorProductData vendorProduct: vendorProductDataList) {
                            // Replaces the row's product with the full record looked up by its
                            // menu product id, so the listener receives complete product data
                            // rather than only the id held by the row.
                            vendorProduct.setProducts(mDatabaseHelper.getProductDaoController().getProductDetail(vendorProduct.getProducts().getMenuproductId()));
                        }
                    }

                    // A vendor with no unsynced rows is still added, with an empty product list.
                    vendor.setVendorProductList(vendorProductDataList);

                    unSyncVendorDataList.add(vendor);
                }
            }


            // get all unsync vendor product data

            HashMap<Integer , ArrayList<VendorProductData>> hashMap = new HashMap<>();

            // Second pass: all unsynced rows, whatever their vendor, are grouped by vendor id. For
            // example, rows a and b for vendor 7 and row c for vendor 9 give {7: [a, b], 9: [c]}.
            List<VendorProductData> vendorProductDataList=new ArrayList<>(
                    mDatabaseHelper.getVendorProductDao().getUnsyncedData());

            if (!vendorProductDataList.isEmpty()) {
                for (VendorProductData vendorProduct: vendorProductDataList) {

                    vendorProduct.setProducts(mDatabaseHelper.getProductDaoController().getProductDetail(vendorProduct.getProducts().getMenuproductId()));

                    if (hashMap.containsKey(vendorProduct.getVendors().getVendorId())){

                        // An existing group gets the row appended to the list already stored under
                        // that vendor id.
                        List<VendorProductData> vendorProductDataList1 = hashMap.get(vendorProduct.getVendors().getVendorId());
                        vendorProductDataList1.add(vendorProduct);

                        hashMap.put(vendorProduct.getVendors().getVendorId(),(ArrayList<VendorProductData>) vendorProductDataList1);
                    }else {

                        ArrayList<VendorProductData> vendorProductData = new ArrayList<>();
                        vendorProductData.add(vendorProduct);

                        hashMap.put(vendorProduct.getVendors().getVendorId(), vendorProductData);
                    }
                }

                // HashMap iteration order is unspecified, so vendors added in this pass follow no
                // fixed order. A group is dropped when its vendor lookup returns null or the
                // vendor's status is not SYNCED_STATUS. In the example, vendor 7, if synced, is
                // added with [a, b]; vendor 9, if not synced, is skipped here.
                for (Map.Entry<Integer, ArrayList<VendorProductData>> hashValue: hashMap.entrySet() ) {

                    Vendors vendor = mDatabaseHelper.getVendorDaoController().getVendorDetail(hashValue.getKey());

                    if (vendor!=null && vendor.getSyncStatus()==ApplicationConstant.SYNCED_STATUS) {

                        vendor.setVendorProductList(hashValue.getValue());

                        unSyncVendorDataList.add(vendor);
                    }
                }
            }


            // 1 = success, 2 = SQLException, 3 = any other exception. onPostExecute reports 2 and
            // 3 as error codes of the same value.
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);

            Log.e(TAG,"RetrieveUnsyncVendorAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);

            Log.e(TAG,"RetrieveUnsyncVendorAsynctask Exception: ", e);
            return 3;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        // On an error the list field may be partly filled, but it is not delivered.
        if (integer==1){
            listener.onResponseReceive(unSyncVendorDataList);
        }else if (integer==2){
            listener.onError(2, "oops!something went wrong..please try after sometime");
        }else if (integer==3){
            listener.onError(3,"oops!something went wrong..please try after sometime");
        }
    }
}
