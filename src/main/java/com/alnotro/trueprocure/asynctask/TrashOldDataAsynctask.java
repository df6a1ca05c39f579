/*
 * Clears old records from the local database in the background, after a fixed progress animation.
 * The task first publishes 1 to 100 percent over about 20 seconds (100 steps of 200 ms), then
 * deletes the lists handed in through ClearDataModel. It also deletes the contract products the
 * DAO returns for the start of the current month, and finally removes the image files on disk for
 * the submitted images. Progress reaches an optional ProgressCallback on the UI thread, starting
 * at 0 in onPreExecute, and the final result goes to the ResponseListener.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ProgressCallback;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.ClearDataModel;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrashOldDataAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = getClass().getSimpleName();
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<String> listener;
    private ProgressCallback mListener;
    private ClearDataModel clearDataItems;

    /**
     * Holds the last published percentage, as a float for the callback.
     */
    private float progress;

    /**
     * The ProgressCallback may be null and is checked before each use.
     */
    public TrashOldDataAsynctask(Context context, ClearDataModel clearDataItems, ProgressCallback listener, ResponseListener<String> mresponseListener){
        this.listener = mresponseListener;
        this.clearDataItems = clearDataItems;
        this.mListener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // values[0] is the percentage published by doInBackground, from 1 to 100.
        progress = (float) values[0];

        if(mListener != null){

            mListener.onProgress(progress);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {

        try{

            // Worked out once before the loop, so the cutoff is the month start at the time the
            // task begins.
            Date monthStartDate = getMonthStartDate();

            // Worked example: iter 0 publishes (1/100)*100 = 1 and iter 99 publishes 100. The bar
            // reflects elapsed time only, because all deletion happens after it reaches 100.
            for (int iter = 0; iter < 100; iter++) {

                // An interrupt is only logged, and the loop carries on to the next step.
                try {
                    Thread.sleep(200);

                } catch (InterruptedException e) {
                    Log.e(TAG, "doInBackground InterruptedException: ", e);
                }
                publishProgress( (int) (((iter + 1) / (float) 100) * 100));
            }

            // clearDataItems must not be null; if it is, this call throws, and the exception is
            // reported as result 2.
            if(clearDataItems.getContractsList() != null && !clearDataItems.getContractsList().isEmpty()){

                mDatabaseHelper.getContractDaoController().deleteAll(clearDataItems.getContractsList());

            }

            // These rows are chosen by the DAO using the month start date, not taken from
            // clearDataItems, and are copied into a raw List for deleteAll.
            List contractProductsList = new ArrayList<>(mDatabaseHelper.getContractProductDao().getPreviousMonthData(monthStartDate));

            if(!contractProductsList.isEmpty()){

                mDatabaseHelper.getContractProductDao().deleteAll(contractProductsList);

            }

            if(clearDataItems.getInspectionList() != null && !clearDataItems.getInspectionList().isEmpty()){

                mDatabaseHelper.getInspectionDao().deleteAll(clearDataItems.getInspectionList());
            }

            if(clearDataItems.getQuestionList() != null && !clearDataItems.getQuestionList().isEmpty()){

                mDatabaseHelper.getmSubmittedQuestionDao().deleteAll(clearDataItems.getQuestionList());
            }

            if(clearDataItems.getOptionList() != null && !clearDataItems.getOptionList().isEmpty()){

                mDatabaseHelper.getmSubmittedOptionDao().deleteAll(clearDataItems.getOptionList());
            }

            if(clearDataItems.getImageList() != null && !clearDataItems.getImageList().isEmpty()){

                mDatabaseHelper.getmSubmittedImageDao().deleteAll(clearDataItems.getImageList());
            }

            if(clearDataItems.getVisitList() != null && !clearDataItems.getVisitList().isEmpty()){

                mDatabaseHelper.getVisitHistoryDao().deleteAll(clearDataItems.getVisitList());
            }

            if(clearDataItems.getWorkStatusList() != null && !clearDataItems.getWorkStatusList().isEmpty()){

                mDatabaseHelper.getWorkStatusDao().deleteAll(clearDataItems.getWorkStatusList());
            }

            if(clearDataItems.getTargetList() != null && !clearDataItems.getTargetList().isEmpty()){

                mDatabaseHelper.getTargetDao().deleteAll(clearDataItems.getTargetList());
            }

            // Files are removed only after every database deletion has succeeded; an earlier
            // exception returns 2 before any file is touched.
            if(clearDataItems.getImageList() != null && !clearDataItems.getImageList().isEmpty()){

                clearInspectionImage(clearDataItems.getImageList());

            }

            return 1;

        }catch (Exception e){

            Crashlytics.logException(e);
            Log.e(TAG, "doInBackground trancate exception.....: ",e );

            return 2;
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(mListener != null){

            mListener.onProgress(0);
        }

    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // Result 1 reports "ok" and result 2 reports error code 2 with the generic message.
        if (result == 1){

            listener.onResponseReceive("ok");

        }else if(result == 2){

            listener.onError(2, "oops!something went wrong..please try after sometime");

        }
    }

    /**
     * Midnight on the first day of the current month in the default time zone; for example, a task
     * started on the 17th at 15:42 gives the 1st at 00:00:00.000.
     */
    private Date getMonthStartDate(){

        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, 00);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 00);
        cal.set(Calendar.MILLISECOND, 0);

        cal.set(Calendar.DAY_OF_MONTH, 1);

        Date startOfMonth = cal.getTime();

        return startOfMonth;
    }

    /**
     * Each image is handled in its own try block, so a bad entry (for example a null path, which
     * the File constructor rejects) is logged and the loop moves on. Files that do not exist are
     * skipped, and the result of delete is ignored.
     */
    private void clearInspectionImage(List<SubmittedQuestionImage> imageList) {

        if (imageList != null) {

            if (!imageList.isEmpty()) {

                for (SubmittedQuestionImage questionImage : imageList) {

                    try {

                        File imageFile = new File(questionImage.getImagePath());

                        if (imageFile.exists()) {

                            imageFile.delete();

                        }
                    } catch (Exception e) {

                        Crashlytics.logException(e);
                        Log.e(TAG, "clearInspectionImage exception: ",e );

                    }
                }
            }
        }
    }
}
