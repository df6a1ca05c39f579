/*
 * For each entry in the updated vendor's product list, finds the stored vendor-product rows for
 * that vendor and product. Cart products and contract products are repointed from each stored
 * row's id to the incoming entry's id, and then the stored row is rewritten through
 * updateCustomData. References are always moved before the row they point at is rewritten. "ok" is
 * sent only after the whole list is processed. Any exception is logged to Crashlytics and reported
 * as onError(2, "error").
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.CartProduct;
import com.alnotro.trueprocure.model.ContractProduct;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UpdateVendorProductTask {

    private DatabaseHelper mDatabaseHelper;
    private ResponseListener<String> listener;
    private Vendors updatedVendor;

    public UpdateVendorProductTask(final Context context, final Vendors updatedVendor,
                                   final ResponseListener<String> listener){
        this.updatedVendor = updatedVendor;
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    public void updateVendorProduct(){
        try {
            List<VendorProductData> newVendorProductData = updatedVendor.getVendorProductList();
            for(VendorProductData vendorProductData: newVendorProductData){

                //Get Product Details of New Vendor
                Product newProduct = mDatabaseHelper.getProductDaoController().getProductByProductId(vendorProductData
                .getProductId());

                //Get Vendor Product data from data base
                List<VendorProductData> vendorProductDatas = mDatabaseHelper.getVendorProductDao().getDataUsingVendorAndProduct
                        (updatedVendor,newProduct);
                // Example: stored row 5 and incoming entry 9 both refer to product P. Every cart
                // product and contract product that pointed at 5 is set to 9, and then row 5 is
                // rewritten with the incoming data.
                for(VendorProductData productData: vendorProductDatas){

                    //Check cartProduct
                    List<CartProduct> cartProducts = new ArrayList<>(mDatabaseHelper.getCartProductDao().getCartProducts
                            (productData.getId()));
                    if(!cartProducts.isEmpty()){
                        for(CartProduct cartProduct: cartProducts){
                            cartProduct.setVendorProductId(vendorProductData.getId());
                            mDatabaseHelper.getCartProductDao().updateCartProduct(cartProduct);
                        }
                    }

                    List<ContractProduct> contractProducts = new ArrayList<>(mDatabaseHelper.getContractProductDao()
                    .getContractProductsByVendorProductId(productData.getId()));
                    if(!contractProducts.isEmpty()){
                        for(ContractProduct contractProduct: contractProducts){
                            contractProduct.setVendorProductId(vendorProductData.getId());
                            mDatabaseHelper.getContractProductDao().updateContractProduct(contractProduct);
                        }
                    }

                    // The stored row's id is the key, and the incoming entry and updated vendor
                    // supply the new values.
                    mDatabaseHelper.getVendorProductDao().updateCustomData(productData.getId(),updatedVendor,vendorProductData);
                }
            }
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
