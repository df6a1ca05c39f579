/*
 * Marks a contract's stored notifications as synced, or creates a notification for the contract
 * when none exist, then reports "ok" or an error code to the listener. Unlike the AsyncTask
 * classes around it, updateNotificationStatus runs synchronously on whatever thread calls it, so a
 * caller on the UI thread does the database work there. The listener gets exactly one callback per
 * call: onResponseReceive after every save succeeds, otherwise onError with 2 for a SQLException
 * and 3 for anything else.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.Notification;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NotificationStatusUpdatetask {
    private DatabaseHelper mDatabaseHelper;
    private Contracts mContract;
    private ResponseListener<String> listener;
    private final String TAG = getClass().getSimpleName();

    public NotificationStatusUpdatetask(Context mContext, Contracts mContract, ResponseListener<String> listener) {
        this.mContract = mContract;
        this.listener = listener;
        if (mContext != null)
            mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    public void updateNotificationStatus() {
        try {
            List<Notification> notificationList = new ArrayList<>();
            // The same contract query runs twice: this first call only tests for emptiness, and
            // the second fills the list that the loop updates.
            if (!mDatabaseHelper.getNotificationDao().getNotificationByContractId(mContract.getContractId()).isEmpty()) {
                notificationList.addAll(mDatabaseHelper.getNotificationDao().getNotificationByContractId(mContract.getContractId().intValue()));
                for (Notification mNotification : notificationList) {
                    // Each existing notification is saved on its own, so a failure partway leaves
                    // the earlier ones already marked as synced when onError is called.
                    mNotification.setContractSyncStatus(ApplicationConstant.SYNCED_STATUS);
                    mDatabaseHelper.getNotificationDao().saveNotificationData(mNotification);
                }
            } else {
                // The product count falls back to 0 when the contract has no product list, so a
                // new notification can still be built.
                int count = 0;
                if (mContract.getContractProducts() != null)
                    count = mContract.getContractProducts().size();
                Notification mNotification = new Notification().getUpdatedData(mContract, count, mContract.getVendorName());
                mDatabaseHelper.getNotificationDao().saveNotificationData(mNotification);
            }
            listener.onResponseReceive("ok");
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "NotificationStatusUpdatetask SQLException: ", e);
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "NotificationStatusUpdatetask Exception: ", e);
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }
    }
}
