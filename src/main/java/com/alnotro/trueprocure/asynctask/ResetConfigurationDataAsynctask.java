/*
 * Empties the local configuration tables on a background thread, and the notifications table too
 * when asked, then reports "ok" or error 2 to the listener. doInBackground clears the tables one
 * after another and records status 1 only if every clear returns without throwing. onPostExecute
 * then turns that status into the callback.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.storage.DatabaseHelper;

public class ResetConfigurationDataAsynctask extends AsyncTask<String, Integer, Integer> {

    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<String> listener;
    private final String TAG = getClass().getSimpleName();
    /**
     * Chooses whether stored notifications are cleared along with the configuration data, or kept.
     */
    private boolean resetNotification;

    public ResetConfigurationDataAsynctask(Context mContext, boolean resetNotification, ResponseListener<String> listener) {
        this.listener = listener;
        this.resetNotification = resetNotification;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @Override
    protected Integer doInBackground(String... params) {
        Integer status;
        try {
            // The clears run in the order written, and the first exception skips every table after
            // it. The data can then be only partly cleared while the listener still receives just
            // error 2.
            mDatabaseHelper.getmOutletDaoController().trancateData();
            mDatabaseHelper.getSectionDaoController().trancateData();
            mDatabaseHelper.getStoreDaoController().trancateData();
            mDatabaseHelper.getMenuDaoController().trancateData();
            mDatabaseHelper.getTaxGroupDaoController().trancateData();
            mDatabaseHelper.getTaxClassDaoController().trancateData();
            mDatabaseHelper.getTaxClassGroupDaoController().trancateData();
            mDatabaseHelper.getVendorDaoController().trancateData();
            mDatabaseHelper.getVendorProductDao().trancateData();
            mDatabaseHelper.getAvailableDayDao().trancateData();
            mDatabaseHelper.getDayVendorDao().trancateData();
            mDatabaseHelper.getQuestionDao().trancateData();
            mDatabaseHelper.getOptionsDao().trancateData();
            // Notifications are cleared last, so when the flag is set a failure in any earlier
            // table leaves them untouched.
            if (resetNotification)
                mDatabaseHelper.getNotificationDao().trancateData();
            status = 1;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "doInBackground trancate exception.....: ", e);
            status = 2;
        }

        return status;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        if (status == 1) {
            listener.onResponseReceive("ok");
        } else if (status == 2) {
            listener.onError(2, "error");
        }

    }

}
