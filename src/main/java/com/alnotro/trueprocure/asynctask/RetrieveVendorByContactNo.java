/*
 * Checks whether any stored vendor has the given contact number and reports true or false to a
 * ResponseListener. It is not an AsyncTask: findByContactNO runs the query and calls the listener
 * on the caller's own thread, so calling it from the main thread blocks that thread for the whole
 * query.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RetrieveVendorByContactNo {

    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<Boolean> listener;

    private String contactNo;

    public RetrieveVendorByContactNo(Context context, String contactNo, ResponseListener<Boolean> listener){

        this.contactNo = contactNo;
        this.listener = listener;

        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Any non-empty result counts as existing, so several matches still give true. Both failure
     * kinds report code 3 and are logged only to Crashlytics. An exception thrown by
     * onResponseReceive itself is also caught and turned into onError.
     */
    public void findByContactNO(){
        boolean isExist = false;

        try {
            List<Vendors> vendorList = new ArrayList<>(mDatabaseHelper.getVendorDaoController().findByContactNo(contactNo));

            if (!vendorList.isEmpty()){
                isExist = true;
            }

            listener.onResponseReceive(isExist);

        } catch (SQLException e) {
            Crashlytics.logException(e);

            listener.onError(3, "something went wrong please try later");
        }catch (Exception e){
            Crashlytics.logException(e);

            listener.onError(3, "something went wrong please try later");
        }
    }
}
