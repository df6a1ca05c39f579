/*
 * Saves a product into one vendor's local cart, doing the database work in the background. The
 * vendor id doubles as the cart id. If no cart exists for that id, a new cart row and a new cart
 * product are saved. If a cart exists, the product is looked up in it: every matching cart product
 * is overwritten with the product's current values, or a new one is saved when none match.
 * doInBackground returns a code (1 saved, 2 database error, 3 other error, 4 no vendor id), and
 * onPostExecute turns that code into a listener call.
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

public class AddToCartAsynctask extends AsyncTask<String, Integer, Integer> {

    private final String TAG = getClass().getSimpleName();
    /**
     * The vendor whose cart receives the product; its id is also used as the cart id.
     */
    private Vendors mVendor;
    /**
     * Every value copied into the cart product comes from here, including quantity, tax, price,
     * location and validity fields.
     */
    private Product product;
    private ResponseListener<String> listener;
    /**
     * Database helper obtained from the context; every DAO call in this task goes through it.
     */
    private DatabaseHelper mHelper;

    public AddToCartAsynctask(Context context, Vendors vendor, Product product, ResponseListener<String> listener) {
        this.mVendor = vendor;
        this.product = product;
        this.listener = listener;
        mHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            // get the cart for this vendor and then search the cart product table; the vendor id is used as cart id
            if (mVendor != null && mVendor.getVendorId() != null) {
                // Looks up the cart whose id equals the vendor id. A null result means this vendor
                // has no cart yet, so the else branch further down creates one.
                Cart mCart = mHelper.getCartDaoController().getCartDetail(mVendor.getVendorId());
                if (mCart != null) { // cart detail found for this vendor id
                    // get the cart product data from cart product table for this vendor and product
                    List<CartProduct> cartProductList = mHelper.getCartProductDao().lookupSingleProductInCart(mCart, product);
                    // if cart product already exists then we update its local data by product data from product list
                    if (cartProductList != null && !cartProductList.isEmpty()) {
                        // Each matching row gets the same product values, so several rows for one
                        // product end up identical after this loop.
                        for (CartProduct cartProductItem : cartProductList) {
                            // Quantity, discount and agreed quantity arrive as strings and are
                            // parsed here. For example "2.5" becomes 2.5, while a null or
                            // non-numeric value throws and ends the task with code 3. Rows handled
                            // earlier in this loop have already been written by then.
                            cartProductItem.setCartProductQuantity(Double.valueOf(product.getRequiredQty()));
                            cartProductItem.setRemarks(product.getRemarks());
                            cartProductItem.setAppliedTaxeGroupId(product.getTaxGroupId());
                            cartProductItem.setAppliedTaxes(product.getAppliedTaxDetail());
                            cartProductItem.setProductSubtotal(product.getContractPriceSubtotal());
                            cartProductItem.setDiscount((Double.parseDouble(product.getDiscount())));
                            cartProductItem.setContractInclusiveDeliveryRate(product.isInclusiveDeliveryRate());
                            cartProductItem.setContractInclusiveTax(product.isInclusiveTax());
                            // A null or empty agreed quantity is stored as 0.0 rather than being
                            // parsed.
                            if (product.getAgreedQuantity() != null && !product.getAgreedQuantity().isEmpty()) {
                                cartProductItem.setAgreedQuantity(Double.parseDouble(product.getAgreedQuantity()));
                            } else {
                                cartProductItem.setAgreedQuantity(0.0);
                            }
                            cartProductItem.setSupplyInterval(product.getRequiredQtySupplyInterval());
                            cartProductItem.setSourceLocation(product.getSourceLocation());
                            // The drop location is copied only when it is present and has a
                            // non-zero id. Otherwise the row keeps whatever drop location it
                            // already had.
                            if (product.getDropLocation() != null && product.getDropLocation().getId() != 0) {
                                cartProductItem.setDropLocation(product.getDropLocation().getName());
                                cartProductItem.setDropLocationId(product.getDropLocation().getId());
                                cartProductItem.setDropLocationType(product.getDropLocation().getType());
                            }
                            cartProductItem.setSelectedDropLocationPosition(product.getSelectedStorePosition());
                            /*if inclusive tax == false than we add item tax with contract price to produce the price with tax*/
                            cartProductItem.setTotalAppliedTax(product.getTotalTax());
                            if (product.isInclusiveTax()){
                                cartProductItem.setContractedPriceWithTax(product.getContractPrice());
                            }else{
                                cartProductItem.setContractedPriceWithTax((product.getContractPrice()+product.getItemTax()));
                            }
                            cartProductItem.setContractedPriceWithOutTax(product.getContractPriceWithOutTax());
                            cartProductItem.setProductSubtotalWithOutTax(product.getContractPriceSubtotalWothoutTax());
                            cartProductItem.setDeliveryRate(product.getDeliveryRate());
                            // get the vendor product id to store in cart.
                            List<VendorProductData> vendorProductList = mHelper.getVendorProductDao().getDataUsingVendorAndProduct(mVendor, product);
                            // Each matching vendor product overwrites the id in turn, so the last
                            // entry in the list wins. An empty list leaves the vendor product id
                            // unchanged.
                            for (VendorProductData data : vendorProductList) {
                                cartProductItem.setVendorProductId(data.getId());
                            }
                            // set recorded time
                            cartProductItem.setRecordedDate(Calendar.getInstance().getTime());
                            // Validity dates are parsed with the yyyy-MM-dd pattern in getDate,
                            // and text that fails to parse is stored as null.
                            cartProductItem.setValidityStartTime(getDate(product.getValidityStartDate()));
                            cartProductItem.setValidityEndTime(getDate(product.getValidityEndDate()));
                            // Each row is written back inside the loop, so an exception on a later
                            // row comes after earlier rows were already updated.
                            mHelper.getCartProductDao().updateCartProduct(cartProductItem);
                        }
                    } else {
                        // if cart product data does not exist then create a new cart product
                        CartProduct cartProduct = new CartProduct(mCart, product);
                        // Does the same copying as the update branch, but on a new cart product
                        // tied to the cart that already exists; only this row is saved, not the
                        // cart.
                        cartProduct.setCartProductQuantity(Double.valueOf(product.getRequiredQty()));
                        cartProduct.setRemarks(product.getRemarks());
                        cartProduct.setAppliedTaxeGroupId(product.getTaxGroupId());
                        cartProduct.setAppliedTaxes(product.getAppliedTaxDetail());
                        cartProduct.setProductSubtotal(product.getContractPriceSubtotal());
                        cartProduct.setDiscount((Double.parseDouble(product.getDiscount())));
                        cartProduct.setContractInclusiveDeliveryRate(product.isInclusiveDeliveryRate());
                        cartProduct.setContractInclusiveTax(product.isInclusiveTax());
                        if (product.getAgreedQuantity() != null && !product.getAgreedQuantity().isEmpty()) {
                            cartProduct.setAgreedQuantity(Double.parseDouble(product.getAgreedQuantity()));
                        } else {
                            cartProduct.setAgreedQuantity(0.0);
                        }
                        cartProduct.setSupplyInterval(product.getRequiredQtySupplyInterval());
                        cartProduct.setSourceLocation(product.getSourceLocation());
                        if (product.getDropLocation() != null && product.getDropLocation().getId() != 0) {
                            cartProduct.setDropLocation(product.getDropLocation().getName());
                            cartProduct.setDropLocationId(product.getDropLocation().getId());
                            cartProduct.setDropLocationType(product.getDropLocation().getType());
                        }
                        cartProduct.setSelectedDropLocationPosition(product.getSelectedStorePosition());
                        /*if inclusive tax == false than we add item tax with contract price to produce the price with tax*/
                        cartProduct.setTotalAppliedTax(product.getTotalTax());
                        if (product.isInclusiveTax()){
                            cartProduct.setContractedPriceWithTax(product.getContractPrice());
                        }else{
                            cartProduct.setContractedPriceWithTax((product.getContractPrice()+product.getItemTax()));
                        }
                        cartProduct.setContractedPriceWithOutTax(product.getContractPriceWithOutTax());
                        cartProduct.setProductSubtotalWithOutTax(product.getContractPriceSubtotalWothoutTax());
                        cartProduct.setDeliveryRate(product.getDeliveryRate());
                        List<VendorProductData> vendorProductList = mHelper.getVendorProductDao().getDataUsingVendorAndProduct(mVendor, product);
                        for (VendorProductData data : vendorProductList) {
                            cartProduct.setVendorProductId(data.getId());
                        }
                        // set recorded time
                        cartProduct.setRecordedDate(Calendar.getInstance().getTime());
                        cartProduct.setValidityStartTime(getDate(product.getValidityStartDate()));
                        cartProduct.setValidityEndTime(getDate(product.getValidityEndDate()));
                        mHelper.getCartProductDao().saveCartProductData(cartProduct);
                    }
                } else {
                    // if cart detail not found for this vendor id then we create new cart entry for this vendor
                    Cart cart = new Cart();
                    // The new cart takes the vendor id as its id, which is the key getCartDetail
                    // looks up the next time this vendor is used. The cart row is saved before the
                    // cart product that refers to it.
                    cart.setCartId(mVendor.getVendorId());
                    cart.setCartVendorName(mVendor.getVendorName());
                    cart.setCartVendorAddress(mVendor.getVendorAddress());
                    // data for save the cart product for vendor
                    CartProduct cartProduct = new CartProduct(cart, product);
                    cartProduct.setCartProductQuantity(Double.valueOf(product.getRequiredQty()));
                    cartProduct.setRemarks(product.getRemarks());
                    cartProduct.setAppliedTaxeGroupId(product.getTaxGroupId());
                    cartProduct.setAppliedTaxes(product.getAppliedTaxDetail());
                    cartProduct.setProductSubtotal(product.getContractPriceSubtotal());
                    cartProduct.setDiscount(Double.parseDouble(product.getDiscount()));
                    cartProduct.setContractInclusiveDeliveryRate(product.isInclusiveDeliveryRate());
                    cartProduct.setContractInclusiveTax(product.isInclusiveTax());
                    if (product.getAgreedQuantity() != null && !product.getAgreedQuantity().isEmpty()) {
                        cartProduct.setAgreedQuantity(Double.parseDouble(product.getAgreedQuantity()));
                    } else {
                        // Unlike the two existing-cart branches, a missing agreed quantity here
                        // falls back to the parsed required quantity. For example, a required
                        // quantity of "3" with no agreed quantity stores 3.0.
                        cartProduct.setAgreedQuantity(Double.parseDouble(product.getRequiredQty()));
                    }
                    cartProduct.setSupplyInterval(product.getRequiredQtySupplyInterval());
                    cartProduct.setSourceLocation(product.getSourceLocation());
                    if (product.getDropLocation() != null && product.getDropLocation().getId() != 0) {
                        cartProduct.setDropLocation(product.getDropLocation().getName());
                        cartProduct.setDropLocationId(product.getDropLocation().getId());
                        cartProduct.setDropLocationType(product.getDropLocation().getType());
                    }
                    cartProduct.setSelectedDropLocationPosition(product.getSelectedStorePosition());
                    /*if inclusive tax == false than we add item tax with contract price to produce the price with tax*/
                    cartProduct.setTotalAppliedTax(product.getTotalTax());
                    if (product.isInclusiveTax()){
                        cartProduct.setContractedPriceWithTax(product.getContractPrice());
                    }else{
                        cartProduct.setContractedPriceWithTax((product.getContractPrice()+product.getItemTax()));
                    }
                    cartProduct.setContractedPriceWithOutTax(product.getContractPriceWithOutTax());
                    cartProduct.setProductSubtotalWithOutTax(product.getContractPriceSubtotalWothoutTax());
                    cartProduct.setDeliveryRate(product.getDeliveryRate());
                    // get the vendor product id to store in cart.
                    List<VendorProductData> vendorProductList = mHelper.getVendorProductDao().getDataUsingVendorAndProduct(mVendor, product);
                    for (VendorProductData data : vendorProductList) {
                        cartProduct.setVendorProductId(data.getId());
                    }
                    // set recorded time
                    cartProduct.setRecordedDate(Calendar.getInstance().getTime());
                    cartProduct.setValidityStartTime(getDate(product.getValidityStartDate()));
                    cartProduct.setValidityEndTime(getDate(product.getValidityEndDate()));
                    // save cart detail for this product
                    mHelper.getCartDaoController().saveCartData(cart);
                    // save product detail in cartproduct table
                    mHelper.getCartProductDao().saveCartProductData(cartProduct);

                }
            }else{
               // Reached when the vendor or its id is null; nothing has been read or written at
               // this point.
               return 4; // no vendor id found.
            }
        } catch (SQLException e) {
            // A SQLException from any DAO call in the three branches lands here and gives code 2.
            Crashlytics.logException(e);
            Log.e(TAG, "AddToCartAsynctask SQLException: ", e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "AddToCartAsynctask Exception: ", e);
            // Any other exception, including a number-parsing failure, gives code 3.
            return 3;
        }
        // Only reached when the branch that ran finished without throwing.
        return 1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // The three error codes pass the same message and differ only in the code given to the
        // listener. doInBackground returns no values other than 1 to 4.
        if (integer == 1) {
            listener.onResponseReceive("ok");
        } else if (integer == 2) {
            listener.onError(2, "oops!something went wrong..please try after sometime");
        } else if (integer == 3) {
            listener.onError(3, "oops!something went wrong..please try after sometime");
        }else if(integer == 4){
            listener.onError(4, "oops!something went wrong..please try after sometime");
        }
    }

    /**
     * A new SimpleDateFormat is built on each call. Its pattern has no time part, so a parsed date
     * is midnight of that day in the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private Date getDate(String date) {
        Date dueDate = null;
        try {
            dueDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);

        } catch (ParseException e) {
            // A parse failure is only logged, and null is returned instead of failing the whole
            // task.
            Log.e(TAG, "getDate: ", e);
        }
        return dueDate;
    }
}
