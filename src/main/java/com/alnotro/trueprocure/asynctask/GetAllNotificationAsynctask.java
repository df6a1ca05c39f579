/*
 * Loads every stored notification on a background thread and delivers them as a list to a
 * ResponseListener on the main thread. doInBackground copies the DAO's getallNotification result
 * into a new list in notificationList and returns 1, or returns 2 for SQLException and 3 for other
 * exceptions. onPostExecute passes the list on for code 1 and calls onError for codes 2 and 3.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Notification;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Asynctask to get all notifications.
 */
public class GetAllNotificationAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Rebuilt on every run and handed to the listener only for code 1.
     */
    private List<Notification> notificationList;

    private DatabaseHelper mDatabaseHelper;

    private ResponseListener<List<Notification>> listener;

    public GetAllNotificationAsynctask(Context mContext, ResponseListener<List<Notification>> listener) {

        this.listener = listener;

        if (mContext != null) {
            mDatabaseHelper = DatabaseHelper.getInstance(mContext);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {

        try {
            // Copying into a fresh ArrayList gives the listener a list separate from the one the
            // DAO returned; an empty table gives an empty list and still code 1.
            notificationList = new ArrayList<>();

            notificationList.addAll(mDatabaseHelper.getNotificationDao().getallNotification());
            return 1;
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "GetAllNotificationAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "GetAllNotificationAsynctask Exception: ", e);
            return 3;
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
            listener.onResponseReceive(notificationList);
        } else if (integer == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (integer == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }
}
