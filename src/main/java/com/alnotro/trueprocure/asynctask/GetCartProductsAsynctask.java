/*
 * Reads the raw CartProduct rows saved for one vendor on a background thread and hands them to a
 * ResponseListener on the main thread. Unlike GetAllProductsInCartAsynctask, it returns the stored
 * rows without turning them into Product objects. doInBackground returns 1 with the rows copied
 * into mCartProductList, 2 for SQLException, 3 for other exceptions and 4 for a missing vendor or
 * vendor id.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.CartProduct;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * <p>
 * Asynctask to get all products in cart.
 */
public class GetCartProductsAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();

    private DatabaseHelper mDatabaseHelper;
    private Vendors mVendor;

    private ResponseListener<ArrayList<CartProduct>> listener;

    /**
     * Filled only on success and passed to the listener only for code 1.
     */
    private ArrayList<CartProduct> mCartProductList;

    public GetCartProductsAsynctask(Context mContext, Vendors selectedVendor, ResponseListener<ArrayList<CartProduct>> listener) {

        this.mVendor = selectedVendor;
        this.listener = listener;

        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @Override
    protected Integer doInBackground(String... params) {

        // Checking the vendor and its id before touching the database turns a missing vendor into
        // code 4 instead of an exception.
        if (mVendor != null && mVendor.getVendorId() != null) {
            try {
                mCartProductList = new ArrayList<>(mDatabaseHelper.getCartProductDao().getsingleCartData(mVendor.getVendorId()));
                return 1;
            } catch (SQLException e) {
                Crashlytics.logException(e);
                Log.e(TAG, "getCartProduct SQLException: ", e);
                return 2;
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.e(TAG, "getCartProduct Exception: ", e);
                return 3;
            }
        } else
            return 4;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        if (integer == 1) {
            listener.onResponseReceive(mCartProductList);
        } else if (integer == 2 || integer == 3 || integer == 4) {
            listener.onError(2, "error");
        }
    }
}
