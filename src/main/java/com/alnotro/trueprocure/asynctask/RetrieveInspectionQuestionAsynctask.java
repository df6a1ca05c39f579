/*
 * Reads the inspection question list from the local database in the background and hands it to a
 * ResponseListener. The DAO's row count decides which of two queries runs. Both kinds of failure
 * collapse into result code 2, which is reported as onError(2, "error").
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;

public class RetrieveInspectionQuestionAsynctask extends AsyncTask<String, Integer, Integer> {
    private ArrayList<InspectionQuestions> mQuestionList;
    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<ArrayList<InspectionQuestions>> listener;

    public RetrieveInspectionQuestionAsynctask(Context context, ResponseListener<ArrayList<InspectionQuestions>> listener) {
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            long totalCount = mDatabaseHelper.getQuestionDao().getcount();
            // With two or more stored rows the getallDataExculdeDefault query is used. With 0 or 1
            // rows, getallData returns whatever exists, so a single row is still delivered.
            if (totalCount > 1) {
                mQuestionList = new ArrayList<>(mDatabaseHelper.getQuestionDao().getallDataExculdeDefault());
            } else {
                mQuestionList = new ArrayList<>(mDatabaseHelper.getQuestionDao().getallData());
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
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if (integer == 1) {
            listener.onResponseReceive(mQuestionList);
        } else if (integer == 2) {
            listener.onError(2, "error");
        }

    }
}
