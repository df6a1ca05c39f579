/*
 * Rebuilds the Product objects held in a vendor's local cart on a background thread and delivers
 * them to a ResponseListener on the main thread. doInBackground finds the vendor's Cart and lists
 * its products. For each product it copies the values saved in its cart product rows back onto it
 * and attaches the product's tax classes. The values read back are those
 * DeleteOrUpdateCartProductAsynctask writes in its update branch, and getDateString turns the
 * stored validity dates back into yyyy-MM-dd strings. Every failure, including a missing vendor,
 * reaches the listener as onError(2, "error").
 */
package com.alnotro.trueprocure.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Cart;
import com.alnotro.trueprocure.model.CartProduct;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.Stores;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Asynctask to get all products in cart.
 */
public class GetAllProductsInCartAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();

    private DatabaseHelper mDatabaseHelper;
    private Vendors mVendor;

    private ResponseListener<ArrayList<Product>> listener;

    private ArrayList<Product> mProductList;

    public GetAllProductsInCartAsynctask(Context mContext, Vendors selectedVendor, ResponseListener<ArrayList<Product>> listener) {

        this.mVendor = selectedVendor;
        this.listener = listener;

        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @Override
    protected Integer doInBackground(String... params) {

        if (mVendor != null && mVendor.getVendorId() != null) {
            try {
                Cart mCart = mDatabaseHelper.getCartDaoController().getCartDetail(mVendor.getVendorId());

                // The list is created before the cart null check, so a vendor without a cart gets
                // an empty list and code 1.
                mProductList = new ArrayList<>();

                if (mCart != null) {
                    List<Product> mTempProductList = new ArrayList<>(mDatabaseHelper.getCartProductDao().lookupProductsForCart(mCart));

                    for (Product product : mTempProductList) {
                        // When several rows match one product, each pass overwrites the same
                        // fields, so the last row's values win; with no rows the product is added
                        // as the lookup returned it.
                        List<CartProduct> mCartProductList = mDatabaseHelper.getCartProductDao().lookupSingleProductInCart(mCart, product);
                        for (CartProduct cartProduct : mCartProductList) {

                            product.setVendorProductId(cartProduct.getVendorProductId());

                            // contract validity
                            product.setValidityStartDate(getDateString(cartProduct.getValidityStartTime()));
                            product.setValidityEndDate(getDateString(cartProduct.getValidityEndTime()));
                            // delivery rate
                            product.setDeliveryRate(cartProduct.getDeliveryRate());
                            // discount
                            product.setDiscount(String.valueOf(cartProduct.getDiscount()));
                            // quantity
                            product.setRequiredQty(String.valueOf((cartProduct.getCartProductQuantity())));
                            // contract price as entered: the line subtotal is quantity × contract price, without added tax
                            product.setContractPrice(cartProduct.getProductSubtotal() / cartProduct.getCartProductQuantity());

                            // source & destination
                            product.setSourceLocation(cartProduct.getSourceLocation());

                            // supply interval
                            product.setRequiredQtySupplyInterval(cartProduct.getSupplyInterval());

                            // fixed rate & tax inclusive
                            product.setInclusiveDeliveryRate(cartProduct.isContractInclusiveDeliveryRate());
                            product.setInclusiveTax(cartProduct.isContractInclusiveTax());

                            //agreed qty
                            product.setAgreedQuantity(String.valueOf(cartProduct.getAgreedQuantity()));

                            // A Stores object is rebuilt from the saved id, name and type only
                            // when an id was saved; otherwise the product's drop location is left
                            // as the lookup returned it.
                            if (cartProduct.getDropLocationId() != null) {
                                Stores mSelectedDropLocation = new Stores();
                                mSelectedDropLocation.setId(cartProduct.getDropLocationId());
                                mSelectedDropLocation.setName(cartProduct.getDropLocation());
                                mSelectedDropLocation.setType(cartProduct.getDropLocationType());

                                product.setDropLocation(mSelectedDropLocation);
                            }

                            product.setSelectedStorePosition(cartProduct.getSelectedDropLocationPosition());

                            // comment
                            product.setRemarks(cartProduct.getRemarks());
                        }

                        // Tax classes are loaded by the product's tax group id; a product without
                        // a group id gets no tax classes set.
                        if (product.getTaxGroupId() != null) {
                            product.setTaxClasses(new ArrayList<>(mDatabaseHelper.getTaxClassDaoController().getallTaxClassUsingforeign(product.getTaxGroupId())));
                        }
                        mProductList.add(product);
                    }
                }

                return 1;
            } catch (SQLException e) {
                Crashlytics.logException(e);
                Log.e(TAG, "GetAllProductsInCartAsynctask SQLException: ", e);
                return 2;
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.e(TAG, "GetAllProductsInCartAsynctask Exception: ", e);
                return 3;
            }
        } else {
            return 4;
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
            listener.onResponseReceive(mProductList);
        } else if (integer == 2 || integer == 3 || integer == 4) {
            // Codes 2, 3 and 4 all reach the listener as code 2 with the text "error", so callers
            // cannot tell them apart.
            listener.onError(2, "error");
        }
    }

    /**
     * Formats a date as yyyy-MM-dd with a new formatter on each call; any exception is logged and
     * reported to Crashlytics, and the empty string is returned.
     */
    @SuppressLint("SimpleDateFormat")
    private String getDateString(Date currentDate) {
        String mDate = "";

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mDate = dateFormat.format(currentDate);

        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getDate: ", e);
        }

        return mDate;
    }

}
