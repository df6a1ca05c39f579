/*
 * Marks one contract and each contract product that getsingleContractData returns for its id as
 * synced in the local database, then reports the outcome through the listener. The products are
 * saved one at a time before the contract row itself. The listener gets "ok" only after every
 * write returns without throwing. Any exception is logged to Crashlytics and turned into
 * onError(2, "error").
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.ContractProduct;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class UpdateContractSyncStatustask {

    private DatabaseHelper mDatabaseHelper;
    private Contracts contract;
    private ResponseListener<String> listener;

    public UpdateContractSyncStatustask(final Context context, final Contracts contract, final ResponseListener<String> listener){
        this.contract = contract;
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    public void updateContractStatus(){
        try {
            if(contract != null){
                contract.setContractSyncStatus(ApplicationConstant.SYNCED_STATUS);
            }

            List<ContractProduct> list = mDatabaseHelper.getContractProductDao().getsingleContractData(contract
            .getContractId());
            // Each product is switched to SYNCED_STATUS and written back individually, so products
            // already saved stay saved if a later write throws.
            for(ContractProduct product:list){
                product.setSyncStatus(ApplicationConstant.SYNCED_STATUS);
                mDatabaseHelper.getContractProductDao().updateContractProduct(product);
            }

            // The contract row is written last, after all of its products.
            mDatabaseHelper.getContractDaoController().updateContract(contract);
            listener.onResponseReceive("ok");

        } catch (SQLException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            // Both catch branches report the same code 2, so a caller cannot tell a database
            // failure from any other exception.
            listener.onError(2,"error");
        }
        catch (Exception e){
            Crashlytics.logException(e);
            e.printStackTrace();
            listener.onError(2,"error");
        }
    }
}
