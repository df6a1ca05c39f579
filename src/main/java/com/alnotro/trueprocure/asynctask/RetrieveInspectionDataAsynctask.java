/*
 * Loads every inspection record flagged as unsynced from the local database on a background thread
 * and returns the list to a ResponseListener on the UI thread. doInBackground fills
 * unSyncInspectionDataList and returns 1, 2 or 3. onPostExecute sends the list for 1 and an error
 * for 2 (SQLException) or 3 (any other exception).
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class gets un synced inspection data from local db and return to {@link ResponseListener} implementation .
 *
 */
public class RetrieveInspectionDataAsynctask extends AsyncTask<String, Integer, Integer> {
    private final String TAG = getClass().getSimpleName();
    private ResponseListener<List<InspectionData>> listener;
    private DatabaseHelper mDatabaseHelper;
    private List<InspectionData> unSyncInspectionDataList;


    public RetrieveInspectionDataAsynctask(Context mContext, ResponseListener<List<InspectionData>> listener) {
        this.listener = listener;
        // With a null context the helper stays null, so the query throws a NullPointerException,
        // which the generic catch reports as code 3.
        if (mContext != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(mContext);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            // The copy into a new ArrayList also throws if the DAO returns null, giving code 3. An
            // empty query result gives an empty list with code 1.
            unSyncInspectionDataList = new ArrayList<>(mDatabaseHelper.getInspectionDao().getallUnsyncInspection());
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "RetrieveInspectionDataAsynctask SQLException: ", e);
            return 2;

        } catch (Exception e) {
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
        if (result == 1) {
            listener.onResponseReceive(unSyncInspectionDataList);
        } else if (result == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (result == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }

}
