/*
 * Changes a vendor's locally stored cart on a background thread and then reports to a
 * ResponseListener on the main thread. It can remove one product, remove the vendor's whole cart,
 * or rewrite the stored cart product rows from an edited Product. The constructor fixes the
 * vendor, the action and the product, and doInBackground runs the chosen branch against DAOs from
 * DatabaseHelper. The branch returns 1 when done, 2 for SQLException, 3 for other exceptions and 4
 * when there is no vendor or vendor id. onPostExecute turns that code into onResponseReceive("ok")
 * or onError, and getDate converts the product's yyyy-MM-dd validity strings for the update
 * branch.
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
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Asynctask to delete products from cart.
 */
public class DeleteOrUpdateCartProductAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = this.getClass().getSimpleName();

    private ResponseListener<String> listener;

    // deleteType = 1 delete selected product
    //              2, 3 delete the vendor's cart and all its products
    //              4 update cart product
    private int deleteType;

    private DatabaseHelper mDatabaseHelper;
    private Vendors mVendor;

    /**
     * Product that supplies branch 1's lookup and branch 4's new values; branches 2 and 3 never
     * read it.
     */
    private Product mProduct;

    public DeleteOrUpdateCartProductAsynctask(Context mContext, Vendors selectedVendor, int deleteType, Product selectedProduct, ResponseListener<String> listener) {

        this.mVendor = selectedVendor;
        this.deleteType = deleteType;
        this.mProduct = selectedProduct;
        this.listener = listener;

        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    @Override
    protected Integer doInBackground(String... params) {

        // A missing vendor or vendor id skips all database work and yields code 4.
        if (mVendor != null && mVendor.getVendorId() != null) {
            try {
                // A deleteType outside 1 to 4 matches no case, changes nothing and still returns
                // 1.
                switch (deleteType) {
                    case 1:
                        // get cart
                        Cart mCart = mDatabaseHelper.getCartDaoController().getCartDetail(mVendor.getVendorId());
                        // Rows for this product are found through the vendor's Cart row, and every
                        // matching row is then deleted in one call.
                        List<CartProduct> mSingleCartProductData = mDatabaseHelper.getCartProductDao().lookupSingleProductInCart(mCart, mProduct);

                        // delete that product
                        mDatabaseHelper.getCartProductDao().deleteCartProductData(mSingleCartProductData);
                        break;
                    case 2:
                        // Cart product rows for the vendor go first and the cart row second; if
                        // the second call throws, the products are already gone and the task
                        // reports 2 or 3.
                        mDatabaseHelper.getCartProductDao().deleteCartData(mVendor.getVendorId());
                        mDatabaseHelper.getCartDaoController().deleteCartById(mVendor.getVendorId());
                        break;
                    case 3:
                        mDatabaseHelper.getCartProductDao().deleteCartData(mVendor.getVendorId());
                        mDatabaseHelper.getCartDaoController().deleteCartById(mVendor.getVendorId());
                        break;
                    case 4:
                        // get product
                        List<CartProduct> mCartProductData = mDatabaseHelper.getCartProductDao().getDataUsingCartIdAndProductId(mVendor.getVendorId(), mProduct.getMenuproductId());

                        // Rows are found by vendor id and the product's menu product id; when none
                        // match, nothing is written and the task still returns 1.
                        if (mCartProductData != null && !mCartProductData.isEmpty()) {
                            // update each matching cart product with the current product values
                            for (CartProduct product : mCartProductData) {

                                CartProduct mCartProduct = product;
                                mCartProduct.setCartProductQuantity(Double.valueOf(mProduct.getRequiredQty()));

                                mCartProduct.setRemarks(mProduct.getRemarks());

                                // apply tax
                                mCartProduct.setAppliedTaxeGroupId(mProduct.getTaxGroupId());
                                mCartProduct.setAppliedTaxes(mProduct.getAppliedTaxDetail());

                                mCartProduct.setProductSubtotal(mProduct.getContractPriceSubtotal());
                                // The discount string goes through Double.parseDouble, so text
                                // that is not a number, or null, throws here and the task reports
                                // 3; rows written in earlier passes of this loop stay updated.
                                mCartProduct.setDiscount(Double.parseDouble(mProduct.getDiscount()));

                                // fixed rate or not
                                mCartProduct.setContractInclusiveDeliveryRate(mProduct.isInclusiveDeliveryRate());
                                mCartProduct.setContractInclusiveTax(mProduct.isInclusiveTax());


                                // agreed qty & supply interval
                                if (mProduct.getAgreedQuantity() != null
                                        && !mProduct.getAgreedQuantity().isEmpty()) {
                                    // Agreed quantity falls back to 0 when the product's string is
                                    // null or empty; for example "" stores 0.0 and "12.5" stores
                                    // 12.5.
                                    mCartProduct.setAgreedQuantity(Double.parseDouble(mProduct.getAgreedQuantity()));
                                } else {
                                    mCartProduct.setAgreedQuantity(0d);
                                }
                                mCartProduct.setSupplyInterval(mProduct.getRequiredQtySupplyInterval());

                                // location
                                mCartProduct.setSourceLocation(mProduct.getSourceLocation());
                                // Drop location fields are copied only for a non-null location
                                // with a non-zero id; otherwise the row keeps its earlier drop
                                // location.
                                if (mProduct.getDropLocation() != null && mProduct.getDropLocation().getId() != 0) {
                                    mCartProduct.setDropLocation(mProduct.getDropLocation().getName());
                                    mCartProduct.setDropLocationId(mProduct.getDropLocation().getId());
                                    mCartProduct.setDropLocationType(mProduct.getDropLocation().getType());
                                }


                                // contracted price
                                mCartProduct.setTotalAppliedTax(mProduct.getTotalTax());
                                // With inclusive tax the contract price is stored unchanged as the
                                // price with tax; otherwise the item tax is added, so a contract
                                // price of 100 with an item tax of 18 stores 118.
                                if (mProduct.isInclusiveTax()) {
                                    mCartProduct.setContractedPriceWithTax(mProduct.getContractPrice());
                                } else {
                                    mCartProduct.setContractedPriceWithTax(mProduct.getContractPrice() + mProduct.getItemTax());
                                }


                                mCartProduct.setContractedPriceWithOutTax(mProduct.getContractPriceWithOutTax());

                                // tax
                                mCartProduct.setProductSubtotalWithOutTax(mProduct.getContractPriceSubtotalWothoutTax());

                                // vendorproductid
                                List<VendorProductData> mSingleVendorProductData = mDatabaseHelper.getVendorProductDao().getDataUsingVendorAndProduct(mVendor, mProduct);
                                // Each matching vendor product row overwrites the id, so the last
                                // match wins; with no match the row keeps its previous vendor
                                // product id.
                                for (VendorProductData vendorProductData : mSingleVendorProductData) {
                                    mCartProduct.setVendorProductId(vendorProductData.getId());
                                }

                                // The recorded date is reset to the current time on every update.
                                mCartProduct.setRecordedDate(Calendar.getInstance().getTime());
                                mCartProduct.setDeliveryRate(mProduct.getDeliveryRate());

                                // Validity strings go through getDate, so a string in any other
                                // layout is stored as a null date.
                                mCartProduct.setValidityStartTime(getDate(mProduct.getValidityStartDate()));
                                mCartProduct.setValidityEndTime(getDate(mProduct.getValidityEndDate()));

                                // Each row is written as soon as it is filled, so a failure on a
                                // later row leaves the earlier rows already updated.
                                mDatabaseHelper.getCartProductDao().updateCartProduct(mCartProduct);
                            }
                        }
                        break;
                }
                return 1;
            } catch (SQLException e) {
                Crashlytics.logException(e);
                Log.e(TAG, "DeleteOrUpdateCartProductAsynctask SQLException: ", e);
                return 2;
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.e(TAG, "DeleteOrUpdateCartProductAsynctask Exception: ", e);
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

        // Codes 2, 3 and 4 reach the listener with their own code but the same message; any other
        // code reaches no callback.
        if (integer == 1) {
            listener.onResponseReceive("ok");
        } else if (integer == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (integer == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        } else if (integer == 4) {
            listener.onError(4, "oops!something went wrong..please try after sometime");
        }
    }

    /**
     * Parses a yyyy-MM-dd string with a new SimpleDateFormat on each call, so no formatter
     * instance is shared between calls; on ParseException it logs the error and returns null.
     */
    @SuppressLint("SimpleDateFormat")
    private Date getDate(String currentDate) {

        Date date = null;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = dateFormat.parse(currentDate);
        } catch (ParseException e) {
            Log.e(TAG, "getDate: ", e);
        }

        return date;
    }
}
