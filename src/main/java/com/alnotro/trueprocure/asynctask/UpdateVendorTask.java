/*
 * Applies a vendor sync response to the local database and hands the resulting vendor to the
 * listener. requestType 1 re-keys the locally held vendor with the server's id and keeps it as a
 * non-duplicate. requestType 2 builds a fresh record from the server data, marks it as a duplicate
 * and writes it against the old id. Both paths then repoint the vendor's day-availability links
 * for the day it was recorded and rewrite its vendor-product rows. Any other requestType does
 * nothing and calls neither listener method; exceptions are logged and reported as onError(2,
 * "error").
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.model.AvailableDateVendorData;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.VendorSyncResponse;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UpdateVendorTask {

    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<Vendors> listener;
    private Vendors oldVendor;
    /**
     * Selects the branch in updateVendor: 1 runs updateNewVendor and 2 runs updateExistingVendor.
     */
    private int requestType;
    /**
     * Server reply; its getData().getNewVendorData() supplies the new id and the product list for
     * both branches.
     */
    private VendorSyncResponse updatedVendorData;

    public UpdateVendorTask(Context context, int requestType, Vendors oldVendor, VendorSyncResponse updatedVendorData,
                            ResponseListener<Vendors> listener) {
        this.oldVendor = oldVendor;
        this.requestType = requestType;
        this.listener = listener;
        this.updatedVendorData = updatedVendorData;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    public void updateVendor() {
        try {
            Vendors returnData;
            switch (requestType) {
                // new vendor
                case 1:
                    returnData = updateNewVendor(oldVendor);
                    listener.onResponseReceive(returnData);
                    break;

                // existing vendor
                case 2:
                    // The server's vendor is the source of the new values, and the local vendor
                    // gives the id, recorded date and product list to replace.
                    returnData = updateExistingVendor(updatedVendorData.getData().getNewVendorData(),oldVendor);
                    listener.onResponseReceive(returnData);
                    break;
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            listener.onError(2,"error");
        }
        catch (Exception e){
            Crashlytics.logException(e);
            e.printStackTrace();
            listener.onError(2,"error");
        }
    }

    private Vendors updateNewVendor(Vendors oldVendor) throws SQLException {
        Vendors vendor = updatedVendorData.getData().getNewVendorData();
        // The old id must be captured before setVendorId overwrites it, because the vendor row,
        // the day-vendor links and the vendor-product rows are all looked up by it.
        Integer previousId = oldVendor.getVendorId();
        oldVendor.setVendorId(vendor.getVendorId());
        oldVendor.setDupicate(false);
        oldVendor.setSyncStatus(ApplicationConstant.SYNCED_STATUS);
        mDatabaseHelper.getVendorDaoController().updateCustomData(previousId, oldVendor, 1);

        // this.oldVendor is the same object as the parameter on this path, because updateVendor
        // passes the field.
        Date startTime = getStartTime(this.oldVendor.getRecordedDate());
        Date endTime = getEndTime(this.oldVendor.getRecordedDate());

        if (startTime != null && endTime != null) {

            //get Available day details
            List<AvailableDateData> availableDateData = mDatabaseHelper.getAvailableDayDao().getDayUsingDate(startTime, endTime);
            if (!availableDateData.isEmpty()) {
                // When several days fall in the range, only the first one returned is used.
                AvailableDateData data = availableDateData.get(0);

                // Links are found by the day id and the previous vendor id, and then pointed at
                // the re-keyed vendor object.
                List<AvailableDateVendorData> dateData = mDatabaseHelper.getDayVendorDao().getDataUsingForeigns(data.getId(), previousId);
                for (AvailableDateVendorData vendorData : dateData) {
                    vendorData.setVendor(oldVendor);
                    mDatabaseHelper.getDayVendorDao().updateData(vendorData);
                }
            }
        }

        // Products are rewritten only if the local vendor had any. Its list is then replaced with
        // the server's list, so the returned vendor matches the stored rows.
        if (oldVendor.getVendorProductList() != null && !oldVendor.getVendorProductList().isEmpty()) {
            updateVendorProducts(previousId, vendor);
            oldVendor.setVendorProductList(vendor.getVendorProductList());
        }
        return oldVendor;
    }

    private Vendors updateExistingVendor(Vendors updatedVendor, Vendors oldVendor) throws SQLException {
        Integer previousId = oldVendor.getVendorId();
        // newData is built from the server vendor. The local vendor object is only read here,
        // never changed.
        Vendors newData = new Vendors().buildExistingVendorData(updatedVendor);
        newData.setSyncStatus(ApplicationConstant.SYNCED_STATUS);
        newData.setDupicate(true);
        mDatabaseHelper.getVendorDaoController().updateCustomData(previousId, newData, 2);

        Date startTime = getStartTime(oldVendor.getRecordedDate());
        Date endTime = getEndTime(oldVendor.getRecordedDate());

        if (startTime != null && endTime != null) {

            //get Available day details
            List<AvailableDateData> availableDateData = mDatabaseHelper.getAvailableDayDao().getDayUsingDate(startTime, endTime);
            if (!availableDateData.isEmpty()) {
                AvailableDateData data = availableDateData.get(0);

                // oldVendor.getVendorId() still equals previousId on this path, because the local
                // object is not modified.
                List<AvailableDateVendorData> dateData = mDatabaseHelper.getDayVendorDao().getDataUsingForeigns(data.getId(), oldVendor.getVendorId());
                for (AvailableDateVendorData vendorData : dateData) {
                    vendorData.setVendor(newData);
                    mDatabaseHelper.getDayVendorDao().updateData(vendorData);
                }
            }
        }

        // The check uses the local product list, but the rows are rewritten with the server
        // vendor's entries.
        if (oldVendor.getVendorProductList() != null && !oldVendor.getVendorProductList().isEmpty()) {
            updateVendorProducts(previousId, updatedVendor);
        }
        return newData;
    }

    /**
     * For each entry, a Vendors object holding only vendorId is built so the DAO lookup matches
     * rows still stored under the previous id. Example: with previous id 40 and a server entry for
     * product P, each row for vendor 40 and product P is rewritten with the server vendor and that
     * entry.
     */
    private void updateVendorProducts(Integer vendorId, Vendors updatedVendor) throws SQLException {
        List<VendorProductData> updatedProductData = updatedVendor.getVendorProductList();
        for (VendorProductData productData : updatedProductData) {

            Product product = mDatabaseHelper.getProductDaoController().getProductByProductId(productData.getProductId());
            Vendors vendor = new Vendors();
            vendor.setVendorId(vendorId);

            List<VendorProductData> vendorProductData = mDatabaseHelper.getVendorProductDao().getDataUsingVendorAndProduct(vendor, product);
            for (VendorProductData data : vendorProductData) {
                mDatabaseHelper.getVendorProductDao().updateCustomData(data.getId(), updatedVendor, productData);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private Date getStartTime(String recordedDate) {
        if (recordedDate != null) {
            String date = recordedDate.substring(0, 10);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date formatDate = format.parse(date);
                Calendar c = Calendar.getInstance();
                c.setTime(formatDate);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                return c.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    private Date getEndTime(String recordedDate) {
        if (recordedDate != null) {
            String date = recordedDate.substring(0, 10);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date formatDate = format.parse(date);
                Calendar c = Calendar.getInstance();
                c.setTime(formatDate);
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);
                c.set(Calendar.MILLISECOND, 999);
                return c.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
