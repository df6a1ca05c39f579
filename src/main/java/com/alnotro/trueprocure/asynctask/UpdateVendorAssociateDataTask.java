/*
 * Moves the locally stored data tied to a vendor from its old record onto a modified record: the
 * cart, cart products, contracts with their products and notifications, visit history, inspections
 * and targets. Each group is looked up by the old vendor id and rewritten row by row with the
 * modified vendor's id, name and address. Cart and contract products are remapped by matching
 * product ids across the two vendors' product lists. Nothing here undoes earlier writes when a
 * later step throws; in that case the listener gets onError(2, "error") instead of "ok".
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Cart;
import com.alnotro.trueprocure.model.CartProduct;
import com.alnotro.trueprocure.model.ContractProduct;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.Notification;
import com.alnotro.trueprocure.model.TargetFulfillData;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UpdateVendorAssociateDataTask {

    private DatabaseHelper mDatabaseHelper;
    /**
     * Source of the id used for every lookup, and of the vendor-product ids that cart and contract
     * products point to before the move.
     */
    private Vendors oldVendor;
    /**
     * Supplies the new id, name, address and vendor-product ids that are written into the moved
     * rows.
     */
    private Vendors modifiedVendor;
    private ResponseListener<String> listener;

    public UpdateVendorAssociateDataTask(final Context context, final Vendors oldVendor,
                                         final Vendors modifiedVendor,final ResponseListener<String> listener) {
        this.oldVendor = oldVendor;
        this.modifiedVendor = modifiedVendor;
        this.listener = listener;
        mDatabaseHelper = DatabaseHelper.getInstance(context);
    }

    public void updateData() {
        try {
            //Update cart Data
            Cart cart = mDatabaseHelper.getCartDaoController().getCartDetail(oldVendor.getVendorId());
            // The cart found under the old vendor id is re-keyed with the modified vendor id, so
            // the cart's id keeps following its vendor's id.
            if (cart != null) {
                cart.setCartId(modifiedVendor.getVendorId());
                cart.setCartVendorAddress(modifiedVendor.getVendorAddress());
                cart.setCartVendorName(modifiedVendor.getVendorName());
                // Cart products are still looked up by the old vendor id, because the re-keyed
                // cart is not saved until after this loop.
                List<CartProduct> cartProducts = new ArrayList<>(mDatabaseHelper.getCartProductDao()
                        .lookupCartProductByCartId(oldVendor.getVendorId()));
                if (!cartProducts.isEmpty()) {
                    // A cart product whose vendor product id appears in the old vendor's product
                    // list gets the id of the modified vendor's entry for the same product and is
                    // saved against the updated cart.
                    for (CartProduct product : cartProducts) {
                        // Example: a cart product points at vendor-product 7; old entry 7 holds
                        // product P, and the modified list holds P under id 12. The product is
                        // rewritten to 12, attached to the re-keyed cart and saved. The break only
                        // leaves the inner loop. A cart product with no match is not written here.
                        for (VendorProductData data : modifiedVendor.getVendorProductList()) {
                            for (VendorProductData data1 : oldVendor.getVendorProductList()) {
                                if (product.getVendorProductId() == data1.getId()
                                        && data1.getProducts().getProductId().equals(data.getProductId())) {
                                    product.setVendorProductId(data.getId());
                                    product.setCart(cart);
                                    mDatabaseHelper.getCartProductDao().updateCartProduct(product);
                                    break;
                                }
                            }
                        }
                    }
                }
                // The cart row is saved after its products, whether or not any product matched.
                mDatabaseHelper.getCartDaoController().updateCart(cart);
            }
            //Update contract Data
            List<Contracts> contracts = new ArrayList<>(mDatabaseHelper.getContractDaoController().getContractsForNewVendor
            (oldVendor.getVendorId()));
            if (!contracts.isEmpty()) {
                // Every contract returned for the old vendor id takes the modified vendor's id,
                // name and address. Its products are remapped with the same product-id match used
                // for cart products, and each matched product also takes the new vendor id.
                for (Contracts tracts : contracts) {
                    tracts.setVendorId(modifiedVendor.getVendorId());
                    tracts.setVendorName(modifiedVendor.getVendorName());
                    tracts.setVendorAddress(modifiedVendor.getVendorAddress());

                    List<ContractProduct> contractProducts = new ArrayList<>(mDatabaseHelper.getContractProductDao()
                            .lookupContractProductByContractId(tracts.getContractId()));
                    for (ContractProduct product : contractProducts) {
                        for (VendorProductData data : modifiedVendor.getVendorProductList()) {
                            for (VendorProductData data1 : oldVendor.getVendorProductList()) {
                                if (product.getVendorProductId() == data1.getId()
                                        && data1.getProducts().getProductId().equals(data.getProductId())) {
                                    product.setVendorId(modifiedVendor.getVendorId());
                                    product.setVendorProductId(data.getId());
                                    mDatabaseHelper.getContractProductDao().updateContractProduct(product);
                                    break;
                                }
                            }
                        }
                    }

                    // Notifications are found by the contract id narrowed to int. Only their
                    // contract source text changes, to the new vendor name; the contract id is
                    // unchanged.
                    List<Notification> notifications = new ArrayList<>(mDatabaseHelper.getNotificationDao().getNotificationByContractId
                            (tracts.getContractId().intValue()));
                    for (Notification notification : notifications) {
                        notification.setContractSource(modifiedVendor.getVendorName());
                        mDatabaseHelper.getNotificationDao().updateNotifiation(notification);
                    }

                    // Each contract row is saved after its products and notifications.
                    mDatabaseHelper.getContractDaoController().updateContract(tracts);
                }
            }
            //update Visiting Data

            List<VisitHistoryData> visitHistoryData = new ArrayList<>(mDatabaseHelper.getVisitHistoryDao()
                    .lookupVisitByVendorId(oldVendor.getVendorId()));
            // Visit history, inspections and targets need no product remapping: each row found
            // under the old vendor id simply takes the new vendor id and display fields.
            for (VisitHistoryData data : visitHistoryData) {
                data.setVendorId(modifiedVendor.getVendorId());
                data.setVendorName(modifiedVendor.getVendorName());
                data.setVendorAddress(modifiedVendor.getVendorAddress());
                mDatabaseHelper.getVisitHistoryDao().updateVisitHistoryData(data);
            }

            //update Inspection Data
            List<InspectionData> inspectionData = new ArrayList<>(mDatabaseHelper.getInspectionDao()
            .lookupInspectionByVendorId(oldVendor.getVendorId()));
            for(InspectionData data: inspectionData){
                data.setVendorId(modifiedVendor.getVendorId());
                data.setVendorName(modifiedVendor.getVendorName());
                data.setVendorAddress(modifiedVendor.getVendorAddress());
                mDatabaseHelper.getInspectionDao().updateData(data);
            }

            //update target Data
            List<TargetFulfillData> targetFulfillData = new ArrayList<>(mDatabaseHelper.getTargetDao().lookupDataByVendorId(oldVendor
            .getVendorId()));
            // Only the id and name are copied for target rows, not the address.
            for(TargetFulfillData data: targetFulfillData){
                data.setVendorId(modifiedVendor.getVendorId());
                data.setVendorName(modifiedVendor.getVendorName());
                // Unlike the other groups, targets are saved through updateCustomData, with the
                // old vendor id passed alongside the changed row.
                mDatabaseHelper.getTargetDao().updateCustomData(oldVendor.getVendorId(),data);
            }
            // Reached only when every group above was updated without an exception.
            listener.onResponseReceive("ok");

        }
        catch (SQLException e) {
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
