/*
 * Collects every record tied to the vendors the vendor DAO reports as unsynced, so that they can
 * go out in one batch, and delivers them as one UnsyncedData object to a ResponseListener on the
 * main thread. doInBackground walks each such vendor and queries one DAO per related table. It
 * appends each result to flat lists shared across all vendors, then stores every list on
 * unsyncedData with status "ok". With no unsynced vendors it sets only the status "empty".
 * onPostExecute maps the result code to a response or to an error callback.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Cart;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.TargetFulfillData;
import com.alnotro.trueprocure.model.UnsyncedData;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RetrieveUnsyncedDataAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;

    /**
     * Created with the task; an AsyncTask instance executes only once, so each run fills a fresh
     * object.
     */
    private UnsyncedData unsyncedData = new UnsyncedData();
    private ResponseListener<UnsyncedData> listener;

    public RetrieveUnsyncedDataAsynctask(Context context, ResponseListener<UnsyncedData> listener){
        this.listener = listener;

        if (context!=null){
            mDatabaseHelper= DatabaseHelper.getInstance(context);
        }
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {
            List<Vendors> newVendors = new ArrayList<Vendors>(mDatabaseHelper.getVendorDaoController().getallUnsyncVendor());

                if (!newVendors.isEmpty()) {

                    // Each list collects rows for all vendors, so a row's vendor has to be read
                    // from the row itself, not from its position in the list. Some lists are raw
                    // types, and their elements are passed through unchanged.
                    List<VendorProductData> vendorProductList = new ArrayList<>();
                    List dayVendorList = new ArrayList<>();
                    List<Contracts> contractsList = new ArrayList<>();
                    List contractProductsList = new ArrayList<>();
                    List<Cart> cartList = new ArrayList<>();
                    List cartProductList = new ArrayList<>();
                    List<InspectionData> inspectionDataList = new ArrayList<>();
                    List<VisitHistoryData> visitHistoryDataList = new ArrayList<>();
                    List notificationDataList = new ArrayList<>();
                    List<TargetFulfillData> targetFulfillDataList = new ArrayList<>();

                    for (Vendors fullData : newVendors) {

                        // Each DAO result is copied into a new ArrayList before it is appended.
                        // Inspections are appended directly.
                        vendorProductList.addAll(new ArrayList(mDatabaseHelper.getVendorProductDao().getUnsyncedData(fullData.getVendorId())));

                        dayVendorList.addAll(new ArrayList(mDatabaseHelper.getDayVendorDao().getDataUsingVendor(fullData.getVendorId())));

                        List<Contracts> vendorContract = new ArrayList(mDatabaseHelper.getContractDaoController().getContractsForNewVendor(fullData.getVendorId()));
                        contractsList.addAll(vendorContract);

                        // Notifications are looked up per contract of this vendor, so a vendor
                        // with two contracts causes two notification queries.
                        for (Contracts contracts : vendorContract) {
                            notificationDataList.addAll(new ArrayList(mDatabaseHelper.getNotificationDao().getNotificationByContractId(contracts.getContractId())));
                        }

                        contractProductsList.addAll(new ArrayList(mDatabaseHelper.getContractProductDao().getContractsForNewVendor(fullData.getVendorId())));

                        // Cart and target are single records per vendor, and a null result adds
                        // nothing, so these two lists can be shorter than the vendor list.
                        Cart cart = mDatabaseHelper.getCartDaoController().getCartDetail(fullData.getVendorId());
                        if (cart!=null) {
                            cartList.add(cart);
                        }

                        cartProductList.addAll(new ArrayList(mDatabaseHelper.getCartProductDao().getCartProductForNewVendor(fullData.getVendorId())));

                        visitHistoryDataList.addAll(new ArrayList(mDatabaseHelper.getVisitHistoryDao().lookupVisitByVendorId(fullData.getVendorId())));

                        TargetFulfillData target = mDatabaseHelper.getTargetDao().getTargetDetail(fullData.getVendorId());
                        if (target!=null){
                            targetFulfillDataList.add(target);
                        }

                        inspectionDataList.addAll(mDatabaseHelper.getInspectionDao().getInspectionsForNewVendor(fullData.getVendorId()));

                    }

                    unsyncedData.setUnSyncVendorsList(newVendors);
                    unsyncedData.setUnSyncVendorProductList(vendorProductList);
                    unsyncedData.setUnSyncDayVendorList(dayVendorList);
                    unsyncedData.setUnSyncContractList(contractsList);
                    unsyncedData.setUnSyncContractProductList(contractProductsList);
                    unsyncedData.setUnSyncCartList(cartList);
                    unsyncedData.setUnSyncCartProductList(cartProductList);
                    unsyncedData.setUnSyncVisitList(visitHistoryDataList);
                    unsyncedData.setUnSyncNotificationList(notificationDataList);
                    unsyncedData.setTargetList(targetFulfillDataList);
                    unsyncedData.setUnSyncInspectionList(inspectionDataList);
                    // Status "ok" marks that every list setter ran. In the "empty" branch no list
                    // setter runs, so the lists keep whatever UnsyncedData starts with.
                    unsyncedData.setStatus("ok");

                    // Result codes: 1 = data found, 2 = no unsynced vendors, 3 = SQLException, 4 =
                    // any other exception, including a null helper from a null context.
                    return 1;
                }else {
                    unsyncedData.setStatus("empty");
                    return 2;
                }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG,"RetrieveUnsyncedDataAsynctask SQLException: ", e);
            return 3;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG,"RetrieveUnsyncedDataAsynctask Exception: ", e);
            return 4;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        // Both 1 and 2 deliver unsyncedData, and the listener tells them apart by its status.
        // Results 3 and 4 become error codes 2 and 3, the codes the sibling retrieve tasks use for
        // SQL and general failures.
        if (integer==1){
            listener.onResponseReceive(unsyncedData);
        }else if (integer==2){
            listener.onResponseReceive(unsyncedData);
        }else if (integer==3){
            listener.onError(2,"oops!something went wrong..please try after sometime");
        }else if (integer==4){
            listener.onError(3,"oops!something went wrong..please try after sometime");
        }
    }
}
