/*
 * Sets one inspection record's sync status to synced, writes it back through the inspection DAO,
 * and then signals the listener. A null record writes nothing and goes straight to onError(2,
 * "error"). A thrown exception is logged to Crashlytics and reported the same way, so callers only
 * ever see "ok" or error code 2.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;

public class UpdateInspectionSyncStatusTask {

    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<String> listener;
    private InspectionData inspectionData;

    public UpdateInspectionSyncStatusTask(final Context context, final InspectionData inspectionData,
                                          final ResponseListener<String> listener){
        this.inspectionData = inspectionData;
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    public void updateInspectionStatus(){
        try {
            if(inspectionData != null){
                // The status is changed on the caller's object before updateData runs, so that
                // instance shows the synced state even if the write then throws.
                inspectionData.setSyncStatus(ApplicationConstant.SYNCED_STATUS);
                mDatabaseHelper.getInspectionDao().updateData(inspectionData);
                listener.onResponseReceive("ok");
            }
            else {
                listener.onError(2,"error");
            }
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
