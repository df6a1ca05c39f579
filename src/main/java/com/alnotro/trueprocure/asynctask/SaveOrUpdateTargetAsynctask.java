/*
 * Saves one TargetFulfillData through the target DAO's saveData on a background thread. The
 * listener then receives "ok" on the main thread, or error code 2 when an exception was logged to
 * Crashlytics. The SQLException and the generic catch both produce status 2, so the listener
 * cannot tell them apart.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.TargetFulfillData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;

public class SaveOrUpdateTargetAsynctask extends AsyncTask<String, Integer, Integer> {

    private TargetFulfillData mTargetFulfillData;
    private ResponseListener<String> listener;
    private DatabaseHelper mDatabaseHelper;

    public SaveOrUpdateTargetAsynctask(Context context, TargetFulfillData targetFulfillData, ResponseListener<String> listener) {

        this.mTargetFulfillData = targetFulfillData;
        this.listener = listener;
        // getInstance receives the context as passed; unlike some other tasks here, this
        // constructor does not check it for null.
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {

            mDatabaseHelper.getTargetDao().saveData(mTargetFulfillData);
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

        // Status 1 is reached only if saveData returned without throwing.
        if (response == 1) {
            listener.onResponseReceive("ok");
        } else if (response == 2) {
            listener.onError(2, "error");
        }
    }
}
