/*
 * Marks one visit-history record as synced, saves it through the visit-history DAO, and then tells
 * the listener "ok". The status is set on the caller's object before the write. Any exception is
 * logged to Crashlytics and reported as onError(2, "error"), the same code for database failures
 * and for any other failure.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;

public class UpdateVisitSyncStatusTask {

    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<String> listener;
    private VisitHistoryData data;

    public UpdateVisitSyncStatusTask(final Context context, final VisitHistoryData data,
                                     final ResponseListener<String> listener){
        this.data = data;
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    public void updateVisitStatus(){
        try {
            if(data != null){
                // SYNCED_STATUS is the same constant that the contract, inspection and work-status
                // tasks write.
                data.setSyncStatus(ApplicationConstant.SYNCED_STATUS);
            }
            mDatabaseHelper.getVisitHistoryDao().updateVisitHistoryData(data);
            // Sent only after the DAO write returns without throwing.
            listener.onResponseReceive("ok");

        } catch (SQLException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            listener.onError(2,"error");
        }
        catch (Exception e){
            Crashlytics.logException(e);
            e.printStackTrace();
            listener.onError(2,"error");
        }
    }
}
