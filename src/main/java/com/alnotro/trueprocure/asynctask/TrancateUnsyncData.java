/*
 * Deletes from the local database the records listed in an UnsyncedData snapshot, working in the
 * background, and reports the outcome to a ResponseListener. Each list is handled only when it is
 * non-null and non-empty and goes to its own DAO. For inspections the code also walks each
 * inspection's submitted questions, and each question's options and images, deleting them level by
 * level.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.SubmittedQuestionData;
import com.alnotro.trueprocure.model.UnsyncedData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TrancateUnsyncData extends AsyncTask<String, Integer, Integer> {

    /**
     * The records to remove; when this is null nothing is deleted and success is still reported.
     */
    private UnsyncedData unsyncedData;
    private final String TAG = getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<String> listener;

    /**
     * With a null context no helper is obtained, so any non-empty list later raises a
     * NullPointerException, which is reported as result 3.
     */
    public TrancateUnsyncData(Context context, UnsyncedData unsyncedData, ResponseListener<String> listener){
        this.unsyncedData = unsyncedData;
        this.listener = listener;
        if(context != null)
            mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... params) {


        // Each block checks for null before isEmpty, so a missing list and an empty list are both
        // skipped without a DAO call.
        try{

            if(unsyncedData !=null){

                //vendors....
                if(unsyncedData.getUnSyncVendorsList() != null){

                    if(!unsyncedData.getUnSyncVendorsList().isEmpty()){

                        mDatabaseHelper.getVendorDaoController().deleteDataList(unsyncedData.getUnSyncVendorsList());

                    }
                }

                //day vendors....
                if(unsyncedData.getUnSyncDayVendorList() != null) {

                    if (!unsyncedData.getUnSyncDayVendorList().isEmpty()) {

                        mDatabaseHelper.getDayVendorDao().deleteDataList(unsyncedData.getUnSyncDayVendorList());

                    }
                }

                if(unsyncedData.getUnSyncVendorProductList() != null) {

                    if (!unsyncedData.getUnSyncVendorProductList().isEmpty()) {

                        mDatabaseHelper.getVendorProductDao().deleteAll(unsyncedData.getUnSyncVendorProductList());

                    }
                }

                if(unsyncedData.getUnSyncContractList() != null) {

                    if (!unsyncedData.getUnSyncContractList().isEmpty()) {

                        mDatabaseHelper.getContractDaoController().deleteAll(unsyncedData.getUnSyncContractList());
                    }
                }

                if(unsyncedData.getUnSyncContractProductList() != null) {

                    if (!unsyncedData.getUnSyncContractProductList().isEmpty()) {

                        mDatabaseHelper.getContractProductDao().deleteAll(unsyncedData.getUnSyncContractProductList());

                    }
                }

                if(unsyncedData.getUnSyncCartList() !=null) {

                    if (!unsyncedData.getUnSyncCartList().isEmpty()) {
                        // Logs how many cart records are about to be removed.
                        Log.i(TAG, "doInBackground====: "+unsyncedData.getUnSyncCartList().size());

                        mDatabaseHelper.getCartDaoController().deleteDataList(unsyncedData.getUnSyncCartList());
                    }
                }

                if(unsyncedData.getUnSyncCartProductList() != null) {

                    if (!unsyncedData.getUnSyncCartProductList().isEmpty()) {
                        // Logs how many cart product records are about to be removed.
                        Log.i(TAG, "doInBackground====: "+unsyncedData.getUnSyncCartProductList().size());

                        mDatabaseHelper.getCartProductDao().deleteDataList(unsyncedData.getUnSyncCartProductList());
                    }
                }

                if(unsyncedData.getUnSyncVisitList() != null) {

                    if (!unsyncedData.getUnSyncVisitList().isEmpty()) {

                        mDatabaseHelper.getVisitHistoryDao().deleteAll(unsyncedData.getUnSyncVisitList());

                    }
                }

                if(unsyncedData.getUnSyncNotificationList() != null) {

                    if (!unsyncedData.getUnSyncNotificationList().isEmpty()) {

                        mDatabaseHelper.getNotificationDao().deleteDataList(unsyncedData.getUnSyncNotificationList());
                    }
                }

                if(unsyncedData.getTargetList() != null) {

                    if (!unsyncedData.getTargetList().isEmpty()) {

                        mDatabaseHelper.getTargetDao().deleteAll(unsyncedData.getTargetList());
                    }
                }

                if(unsyncedData.getUnSyncInspectionList() != null){

                    if(!unsyncedData.getUnSyncInspectionList().isEmpty()){

                        // The inspection rows are deleted first; their child records are then
                        // taken from the same in-memory InspectionData objects.
                        mDatabaseHelper.getInspectionDao().deleteAll(unsyncedData.getUnSyncInspectionList());

                        for(InspectionData inspectionData: unsyncedData.getUnSyncInspectionList()){

                            if(inspectionData.getSubmittedQuestionData() != null){

                                if(!inspectionData.getSubmittedQuestionData().isEmpty()){

                                    // The questions are copied into a new ArrayList, and that copy
                                    // is passed to deleteAll and then iterated.
                                    List<SubmittedQuestionData> submittedQuestionDataList = new ArrayList<>(inspectionData.getSubmittedQuestionData());

                                    mDatabaseHelper.getmSubmittedQuestionDao().deleteAll(submittedQuestionDataList);

                                    // Options and images are handled for each question separately,
                                    // and either may be missing on its own.
                                    for(SubmittedQuestionData submittedQuestionData: submittedQuestionDataList){

                                        if(submittedQuestionData.getSubmittedOptions() != null){

                                            if(!submittedQuestionData.getSubmittedOptions().isEmpty()){

                                                // Copied into a raw List before it is passed to
                                                // deleteAll.
                                                List submittedOptions = new ArrayList<>(submittedQuestionData.getSubmittedOptions());

                                                mDatabaseHelper.getmSubmittedOptionDao().deleteAll(submittedOptions);

                                            }
                                        }

                                        if(submittedQuestionData.getSubmittedQuestionImages() != null){

                                            if(!submittedQuestionData.getSubmittedQuestionImages().isEmpty()){

                                                List submittedQuestionImages = new ArrayList<>(submittedQuestionData.getSubmittedQuestionImages());

                                                mDatabaseHelper.getmSubmittedImageDao().deleteAll(submittedQuestionImages);

                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }

            // Reached only if no deletion threw an exception, including the case with nothing to
            // delete.
            return 1;

        }catch (SQLException e) {

            // Caught before the general Exception handler, so SQL failures report result 2 rather
            // than 3.
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveInspectionDataAsynctask SQLException: ", e);
            return 2;

        }catch (Exception e) {

            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveInspectionDataAsynctask Exception: ", e);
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

        // Result 1 reports "ok", result 2 (an SQL exception) error code 2 and result 3, any other
        // exception, error code 3.
        if(result == 1){

            listener.onResponseReceive("ok");

        } else if(result == 2){

            listener.onError(2, "oops!something went wrong..please try after sometime");

        }else if(result == 3){

            listener.onError(3, "oops!something went wrong..please try after sometime");

        }
    }
}
