/*
 * Turns answers to an inspection questionnaire into database records on a background thread and
 * then notifies the listener. buildAndSaveInspectionData creates one InspectionData holding
 * vendor, user, purpose, location, the current time and the weekday name. For each answered
 * question it builds a SubmittedQuestionData linked to that record, plus SubmittedOptions rows for
 * the chosen options or the typed input, and links and saves the question's images. Options and
 * images are saved before their question, and every question is saved before the InspectionData
 * itself. Both catch blocks turn an exception into status 2 and onError.
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.InspectionOptions;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.model.LocationServiceData;
import com.alnotro.trueprocure.model.SubmittedOptions;
import com.alnotro.trueprocure.model.SubmittedQuestionData;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SaveInspectionData extends AsyncTask<String, Integer, Integer> {

    private HashMap<Integer, InspectionQuestions> submittedQuestionMap;
    private ResponseListener<String> listener;
    private Vendors mVendor;
    private DatabaseHelper mDatabaseHelper;
    private LocationServiceData mLocationData;
    private int syncStatus;
    private Integer userId;
    private String purpose;

    public SaveInspectionData(Context context, Vendors vendor, String purpose, Integer userId, LocationServiceData locationData, int syncStatus, HashMap<Integer, InspectionQuestions> submittedQuestionMap, ResponseListener<String> listener) {

        this.mVendor = vendor;
        this.mLocationData = locationData;
        this.userId = userId;
        this.purpose = purpose;
        this.submittedQuestionMap = submittedQuestionMap;
        this.syncStatus = syncStatus;
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }


    @Override
    protected Integer doInBackground(String... strings) {
        try {
            // A null map writes nothing, yet the task still returns 1 and the listener receives
            // "ok".
            if (submittedQuestionMap != null) {
                buildAndSaveInspectionData();
            }
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            return 2;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer response) {
        super.onPostExecute(response);
        if (response == 1) {
            listener.onResponseReceive("ok");
        } else if (response == 2) {
            listener.onError(2, "error");
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void buildAndSaveInspectionData() throws SQLException {
        //getting current day
        Calendar calendar = Calendar.getInstance();
        // "EEEE" gives the full weekday name in the default locale, for example "Monday" under an
        // English locale.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
        String day = simpleDateformat.format(calendar.getTime());

        InspectionData mInspectionData = new InspectionData();
        mInspectionData.setVendorId(mVendor.getVendorId());
        mInspectionData.setVendorName(mVendor.getVendorName());
        mInspectionData.setVendorAddress(mVendor.getVendorAddress());
        mInspectionData.setUserId(userId);
        mInspectionData.setSyncStatus(syncStatus);
        mInspectionData.setPurpose(purpose);
        // mLocationData is dereferenced here, so a null location throws and the task ends with
        // status 2 before anything is written.
        mInspectionData.setLatitude(mLocationData.getmLatitude());
        mInspectionData.setLongitude(mLocationData.getmLongitude());
        mInspectionData.setRecordedDate(Calendar.getInstance().getTime());
        mInspectionData.setRecordedDay(day);
        // Only the map values are used; HashMap order is unspecified, so questions are saved in no
        // fixed order.
        for (Map.Entry<Integer, InspectionQuestions> questions : submittedQuestionMap.entrySet()) {
            InspectionQuestions question = questions.getValue();
            SubmittedQuestionData mSubmittedQuestionData = new SubmittedQuestionData();
            mSubmittedQuestionData.setQuestionId(question.getQuestionId());
            mSubmittedQuestionData.setQuestionTitle(question.getQuestionTitle());
            mSubmittedQuestionData.setOptionType(question.getQuestionOptionType());
            mSubmittedQuestionData.setmInspectionData(mInspectionData);
            // The option type is compared to "Input" ignoring case; every other type is treated as
            // a list of chosen option positions.
            if (question.getQuestionOptionType().equalsIgnoreCase("Input")) {
                SubmittedOptions mSubmittedOptions = new SubmittedOptions();
                mSubmittedOptions.setOptionTitle(question.getSubmittedInputFieldAnswer());
                // The typed answer is stored as the option title with no option id, because it
                // does not come from the option list.
                mSubmittedOptions.setOptionId(null);
                mSubmittedOptions.setmSubmittedQuestionData(mSubmittedQuestionData);
                mDatabaseHelper.getmSubmittedOptionDao().saveOptionData(mSubmittedOptions);
            } else {
                // The submitted values are positions in getInspectionOptions, not option ids. For
                // example, positions [0, 2] save the first and third options. An out-of-range
                // position throws and ends the run with status 2, and rows saved before that point
                // are not removed here.
                for (Integer optionPosition : question.getSubmittedOptions()) {
                    ArrayList<InspectionOptions> mOptions = new ArrayList<>(question.getInspectionOptions());
                    InspectionOptions inspectionOption = mOptions.get(optionPosition);
                    SubmittedOptions mSubmittedOptions = new SubmittedOptions();
                    mSubmittedOptions.setOptionTitle(inspectionOption.getOptionTitle());
                    mSubmittedOptions.setOptionId(inspectionOption.getOptionId());
                    mSubmittedOptions.setmSubmittedQuestionData(mSubmittedQuestionData);
                    mDatabaseHelper.getmSubmittedOptionDao().saveOptionData(mSubmittedOptions);
                }
            }
            if (question.getSubmittedQuestionImages() != null && !question.getSubmittedQuestionImages().isEmpty()) {
                for (SubmittedQuestionImage image : question.getSubmittedQuestionImages()) {
                    // Each image is linked to its question record before it is saved.
                    image.setmSubmittedQuestionData(mSubmittedQuestionData);
                    mDatabaseHelper.getmSubmittedImageDao().saveImageData(image);
                }
            }
            // The question is saved after its options and images have been saved with a link to
            // it.
            mDatabaseHelper.getmSubmittedQuestionDao().saveQuestionData(mSubmittedQuestionData);
        }
        // The InspectionData is saved last, after all its questions.
        mDatabaseHelper.getInspectionDao().saveInspectionData(mInspectionData);
    }
}
