/*
 * Saves a list of inspection questions and their options to the database on a background thread,
 * then reports "ok" or an error to the listener. For each question, every option is linked back to
 * the question and saved before the question itself is saved. Any exception stops the loop, is
 * logged to Crashlytics and yields code 2. onPostExecute runs on the main thread and maps the code
 * to the listener call.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionOptions;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class SaveQuestionDataAsynctask extends AsyncTask<String, Integer, Integer> {

    private DatabaseHelper mDatabaseHelper;

    private ResponseListener<String> listener;

    private List<InspectionQuestions> questionsList;

    public SaveQuestionDataAsynctask(Context context, List<InspectionQuestions> questionsList, ResponseListener<String> listener) {

        this.questionsList = questionsList;
        this.listener = listener;

        //set database helper instance
        this.mDatabaseHelper = DatabaseHelper.getInstance(context.getApplicationContext());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... strings) {

        try {

            // Questions are processed in list order and rows written before a failure remain; an
            // empty list saves nothing and still returns 1.
            for (InspectionQuestions inspectionQuestions : questionsList) {

                //save option data to db
                for (InspectionOptions option : inspectionQuestions.getInspectionOptions()) {

                    // The option is given its question reference before it is saved so the stored
                    // option refers to that question.
                    option.setmQuestions(inspectionQuestions);

                    mDatabaseHelper.getOptionsDao().saveOptionData(option);
                }

                //save question data to db
                mDatabaseHelper.getQuestionDao().saveQuestionData(inspectionQuestions);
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
    protected void onPostExecute(Integer value) {
        super.onPostExecute(value);

        // Success carries the fixed string "ok", not any saved data.
        if (value == 1) {

            listener.onResponseReceive("ok");

        } else if (value == 2) {

            listener.onError(2, "something went wrong!please try again");

        } else if (value == 3) {

            listener.onError(2, "section is inactived");

        } else if (value == 4) {

            listener.onError(2, "Menu card is inactived");
        }
    }
}
