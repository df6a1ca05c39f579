/*
 * Empties all the local tables listed in doInBackground, one DAO call after another, in the
 * background, then reports "ok" or an error to a ResponseListener. An exception stops the
 * remaining truncations and is reported as result 2.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.storage.DatabaseHelper;

public class TrancateAllDataAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<String> listener;

    /**
     * Only keeps the listener and fetches the database singleton; nothing is deleted until the
     * task executes.
     */
    public TrancateAllDataAsynctask(Context context, ResponseListener<String> listener){
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... params) {

        // The calls are independent, so a failure partway through leaves the tables before it
        // already emptied and the ones after it untouched.
        try{

            // The order runs from reference data, through carts, contracts and inspection
            // submissions, to visits, work status, targets and notifications.
            mDatabaseHelper.getmOutletDaoController().trancateData();
            mDatabaseHelper.getSectionDaoController().trancateData();
            mDatabaseHelper.getMenuDaoController().trancateData();
            mDatabaseHelper.getVendorDaoController().trancateData();
            mDatabaseHelper.getVendorProductDao().trancateData();
            mDatabaseHelper.getAvailableDayDao().trancateData();
            mDatabaseHelper.getDayVendorDao().trancateData();
            mDatabaseHelper.getQuestionDao().trancateData();
            mDatabaseHelper.getOptionsDao().trancateData();
            mDatabaseHelper.getCategoryDaoController().trancateData();
            mDatabaseHelper.getProductDaoController().trancateData();

            mDatabaseHelper.getCartDaoController().trancateData();
            mDatabaseHelper.getContractDaoController().trancateData();
            mDatabaseHelper.getCartProductDao().trancateData();
            mDatabaseHelper.getContractProductDao().trancateData();
            mDatabaseHelper.getInspectionDao().trancateData();
            mDatabaseHelper.getmSubmittedQuestionDao().trancateData();
            mDatabaseHelper.getmSubmittedOptionDao().trancateData();
            mDatabaseHelper.getmSubmittedImageDao().trancateData();

            mDatabaseHelper.getVisitHistoryDao().trancateData();
            mDatabaseHelper.getWorkStatusDao().trancateData();
            mDatabaseHelper.getTargetDao().trancateData();
            mDatabaseHelper.getNotificationDao().trancateData();

            // Result 1 means every truncation finished without an exception.
            return 1;

        }catch (Exception e){

            Crashlytics.logException(e);
            Log.e(TAG, "doInBackground trancate exception.....: ",e );

            // Any exception collapses to result 2, which the listener receives as error code 2
            // with the message "error".
            return 2;
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        if (result == 1){

            listener.onResponseReceive("ok");

        }else if(result == 2){

            listener.onError(2, "error");

        }
    }
}
