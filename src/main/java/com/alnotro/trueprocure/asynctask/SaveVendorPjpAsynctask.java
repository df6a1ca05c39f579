/*
 * Saves the vendors in a VendorPjpData's allocated-vendor map, whose keys are date strings. For
 * each date it finds or creates the available-day row covering that calendar day. Each vendor,
 * with its products, is stored if it is not yet in the database, and every vendor is linked to the
 * day with an AvailableDateVendorData row. saveVendorData does all the work and turns any
 * exception into false; doInBackground maps that to 1 or 2, and onPostExecute reports "ok" or
 * "error" to the listener on the main thread.
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.model.AvailableDateVendorData;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorPjpData;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SaveVendorPjpAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<String> listener;
    private VendorPjpData vendorData;

    public SaveVendorPjpAsynctask(Context context, VendorPjpData vendorData,
                                  ResponseListener<String> listener) {

        this.vendorData= vendorData;
        this.listener = listener;

        // set database helper instance
        this.mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... strings) {

       if (saveVendorData()) {
           return 1;
       }

        return 2;
    }

    @Override
    protected void onPostExecute(Integer value) {
        super.onPostExecute(value);

        if (value == 1) {

            listener.onResponseReceive("ok");

        } else if (value == 2) {

            listener.onError(2, "error");
        }
    }

    private boolean saveVendorData() {

        boolean isProcessed;

        try {
            // Each key is expected in yyyy-MM-dd form; a key that fails to parse throws
            // ParseException, which the catch below turns into false, leaving rows for keys
            // handled earlier saved.
            for (Map.Entry<String, List<Vendors>> entryVendorMap : vendorData.getAllocatedVendor().entrySet()) {

                // The key is parsed twice, once for the stored noon time and once for the weekday
                // name.
                Date date = (Date) getDate(entryVendorMap.getKey(), 2);
                String day = (String) getDate(entryVendorMap.getKey(), 1);
                AvailableDateData availableDay = new AvailableDateData(day, date);

                // The day is looked up by the range from 00:00:00.000 to 23:59:59.999 of the
                // parsed date; the noon time stored for new days lies inside that range, so
                // repeated runs for the same date reuse one row.
                if (mDatabaseHelper.getAvailableDayDao().getDayUsingDate(getStartTime(date), getEndTime(date)) == null ||
                        mDatabaseHelper.getAvailableDayDao().getDayUsingDate(getStartTime(date), getEndTime(date)).isEmpty()) {

                    // save available vendor day data
                    mDatabaseHelper.getAvailableDayDao().saveDayData(availableDay);
                } else {
                    // A day already saved (by an earlier page) is reused, so its vendors link to it.
                    availableDay = mDatabaseHelper.getAvailableDayDao().getDayUsingDate(getStartTime(date), getEndTime(date)).get(0);
                }

                for (Vendors vendor : entryVendorMap.getValue()) {

                    // Vendors already present by id are not saved again and their products are
                    // skipped, but they still get a link to this day below.
                    if (mDatabaseHelper.getVendorDaoController().getVendorDetail(vendor.getVendorId()) == null) {

                        // A new vendor is marked synced, and each of its products is saved as a
                        // fresh VendorProductData built from the locally stored Product.
                        vendor.setSyncStatus(ApplicationConstant.SYNCED_STATUS);

                        for (VendorProductData productData : vendor.getVendorProductList()) {

                            Product mProducts = mDatabaseHelper.getProductDaoController().getProductByProductId(productData.getProductId());

                            // Products missing from the local product table are skipped, so a
                            // vendor can be saved with fewer product links than its list holds.
                            if (mProducts == null) {
                                continue;
                            }

                            // The new link copies the incoming id and recorded date, takes its
                            // category from the local product, and is marked synced.
                            VendorProductData vendorProductData = new VendorProductData(vendor, mProducts);
                            vendorProductData.setId(productData.getId());
                            vendorProductData.setCategoryId(mProducts.getMenuCategoryId());
                            vendorProductData.setRecordedDate(productData.getRecordedDate());
                            vendorProductData.setSyncStatus(ApplicationConstant.SYNCED_STATUS);
                            // save vendor product data to db
                            mDatabaseHelper.getVendorProductDao().saveVendorProductData(vendorProductData);
                        }

                        // save vendor data to db
                        mDatabaseHelper.getVendorDaoController().saveVendorData(vendor);
                    }

                    // A link row is saved for every vendor in the list, including ones already
                    // stored; whether a repeated link adds a second row depends on
                    // saveDayVendorData.
                    AvailableDateVendorData dateVendorData = new AvailableDateVendorData(vendor, availableDay);
                    mDatabaseHelper.getDayVendorDao().saveDayVendorData(dateVendorData);
                }
            }

            isProcessed = true;

        } catch (Exception e) {
            // Catches every exception, including parse and SQL errors; rows already written are
            // not rolled back here.
            Crashlytics.logException(e);
            Log.e(TAG, "saveVendorData exception: ", e);
            isProcessed = false;
        }

        return isProcessed;
    }

    /**
     * Type 1 returns the weekday name of the parsed date in the default locale, type 2 returns
     * that date at 12:00:00, and any other type returns null; a new SimpleDateFormat is created on
     * each call.
     */
    @SuppressLint("SimpleDateFormat")
    private Object getDate(String mDate, int type) throws ParseException {

        SimpleDateFormat simpleDateFormat;
        Object obj = null;

        switch (type) {
            case 1:
                // get day of the week
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dayWeek = new SimpleDateFormat("EEEE");

                Date date = simpleDateFormat.parse(mDate);
                Calendar mCal = Calendar.getInstance();

                mCal.setTime(date);
                obj = dayWeek.format(mCal.getTime());
                break;
            case 2:

                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date mPublishedDate = simpleDateFormat.parse(mDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(mPublishedDate);
                // parse yields local midnight with zero milliseconds, so setting hour, minute and
                // second gives exactly noon.
                cal.set(Calendar.HOUR_OF_DAY, 12);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                obj = cal.getTime();
                break;
        }

        return obj;
    }

    /**
     * Moves the given date to 00:00:00.000 of its day in the default time zone; paired with
     * getEndTime to form the inclusive lookup range.
     */
    private Date getStartTime(Date mDate) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private Date getEndTime(Date mDate) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}
