/*
 * Collects, off the main thread, what each DAO's previous-month query returns for the first
 * instant of the current month, and delivers it as one ClearDataModel. The records covered are
 * visits, contracts, inspections, work statuses and targets. Questions, options and images are not
 * queried separately; they are flattened out of the inspections already loaded. Any exception
 * yields code 2 and onError, and on success the filled model goes to onResponseReceive.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.ClearDataModel;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.SubmittedOptions;
import com.alnotro.trueprocure.model.SubmittedQuestionData;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RetrieveOldDataAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private ResponseListener<ClearDataModel> listener;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Created with the task and filled step by step in doInBackground. After a failure it may be
     * partly filled, but it is not delivered.
     */
    private ClearDataModel clearDataItems = new ClearDataModel();

    public RetrieveOldDataAsynctask(Context context, ResponseListener<ClearDataModel> listener) {
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            // Computed once, so all five queries share the same cutoff even if the run crosses
            // midnight at the end of a month.
            Date monthStart = getMonthStartDate();
            ArrayList mVisitList = new ArrayList<>(mDatabaseHelper.getVisitHistoryDao().getPreviosMonthVisits(monthStart));
            clearDataItems.setVisitList(mVisitList);
            ArrayList mContractsList = new ArrayList<>(mDatabaseHelper.getContractDaoController().getPreviosMonthContracts(monthStart));
            clearDataItems.setContractsList(mContractsList);

            List<InspectionData> inspectionDataList = new ArrayList<>(mDatabaseHelper.getInspectionDao().getPreviosMonthInspections(monthStart));
            clearDataItems.setInspectionList(inspectionDataList);
            List<SubmittedQuestionData> questionList = new ArrayList<>();
            List<SubmittedOptions> optionList = new ArrayList<>();
            List<SubmittedQuestionImage> imageList = new ArrayList<>();
            // Inspections with a null or empty question list are skipped. For the rest, every
            // question is added, followed by each question's non-empty options and images.
            // Example: one inspection with 3 questions of 2 options each plus one inspection with
            // no questions gives 3 questions and 6 options.
            for (InspectionData data : inspectionDataList) {
                if (data.getSubmittedQuestionData() == null || data.getSubmittedQuestionData().isEmpty()) {
                    continue;
                }
                questionList.addAll(data.getSubmittedQuestionData());
                for (SubmittedQuestionData submittedQuestionData : data.getSubmittedQuestionData()) {
                    if (submittedQuestionData.getSubmittedOptions() != null && !submittedQuestionData.getSubmittedOptions().isEmpty()) {
                        optionList.addAll(submittedQuestionData.getSubmittedOptions());
                    }
                    if (submittedQuestionData.getSubmittedQuestionImages() != null && !submittedQuestionData.getSubmittedQuestionImages().isEmpty()) {
                        imageList.addAll(submittedQuestionData.getSubmittedQuestionImages());
                    }
                }
            }
            clearDataItems.setQuestionList(questionList);
            clearDataItems.setOptionList(optionList);
            clearDataItems.setImageList(imageList);

            ArrayList mStatusDataList = new ArrayList<>(mDatabaseHelper.getWorkStatusDao().getPreviosMonthStatus(monthStart));
            clearDataItems.setWorkStatusList(mStatusDataList);
            ArrayList mtargetList = new ArrayList<>(mDatabaseHelper.getTargetDao().getPreviosMonthData(monthStart));
            clearDataItems.setTargetList(mtargetList);

            return 1;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveOldDataAsynctask.....: ", e);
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
        if (integer == 1) {
            listener.onResponseReceive(clearDataItems);
        } else if (integer == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        }
    }

    /**
     * Returns day 1 of the current month at 00:00:00.000 local time.
     */
    private Date getMonthStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The Calendar fields are only resolved at getTime, so setting the day last gives the same
        // instant as setting it first.
        calendar.set(Calendar.DATE, 1);
        return calendar.getTime();
    }
}
