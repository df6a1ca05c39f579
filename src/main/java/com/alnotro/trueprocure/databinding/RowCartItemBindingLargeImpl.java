/*
 * Shows one Product on a cart card. Six string properties (product name, contracted quantity,
 * applied tax detail, contract price text, discount and contract validity) are each written to a
 * TextView, with null turned into empty text. Two entry points mark the row dirty: setData raises
 * bit 0x1 after storing the product, and invalidateAll replaces the flags with 0x2; both request a
 * rebind. executeBindings then snapshots and clears mDirtyFlags under the lock and, if either bit
 * was set, reads the getters once and writes all six views. The delete and edit buttons are only
 * mapped in this class, never given text or listeners.
 */
package com.alnotro.trueprocure.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;

public class RowCartItemBindingLargeImpl extends RowCartItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View ids for the delete and edit buttons mapped to slots 7 and 8; the remaining slots come
     * from views tagged with their index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonDeleteCartItem, 7);
        sViewsWithIds.put(R.id.buttonEditCartItem, 8);
    }
    /**
     * Slot 0 root card; its tag is cleared in the constructor and nothing else here uses it.
     */
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    /**
     * Slot 3 text view, written with the applied tax detail.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Slot 5 text view, written with the discount.
     */
    @NonNull
    private final android.widget.TextView mboundView5;

    public RowCartItemBindingLargeImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for nine slots, indexes 0 to 8, which covers the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowCartItemBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts and order must match the base constructor: slot 7 delete, 8 edit, 6 contract
        // validity, 1 name, 4 price, 2 quantity; zero fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Drops the binding tags now that the views are held in fields; the buttons were found by
        // id and are left as they are.
        this.cartItemContractValidityTextView.setTag(null);
        this.cartItemNameTextView.setTag(null);
        this.cartItemPriceTextView.setTag(null);
        this.cartItemQtyTextView.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Puts this binding on the root's tag so a later bind call on this view reuses it.
        setRootTag(root);
        // Forces a first full pass; until setData runs, mData is null and all six views are set to
        // empty text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x2 loses nothing, since 0x2 alone already triggers the
                // full write of all six views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including a 0x1 from setData that no pass has consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the "data" variable
        if (1 == variableId) {
            // Id 1 routes to setData; a non-null object of another type fails the cast with
            // ClassCastException.
            setData((com.alnotro.trueprocure.model.Product) variable);
        }
        else {
            // Unknown ids report false so the caller knows nothing was bound.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alnotro.trueprocure.model.Product Data) {
        // Stored first, then flagged, so the product is in place before a pass can see bit 0x1.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 changed for any registered observers; the rebind request follows.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered here, so every field change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags together; a setData arriving mid-pass sets new bits and is
        // handled on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataContractedQty = null;
        java.lang.String stringDataDiscountJavaLangString = null;
        boolean dataProductNameNull = false;
        com.alnotro.trueprocure.model.Product data = mData;
        java.lang.String dataProductName = null;
        java.lang.String stringDataContractValidityJavaLangString = null;
        java.lang.String dataDiscount = null;
        java.lang.String stringDataContractedQtyJavaLangString = null;
        java.lang.String stringDataProductNameJavaLangString = null;
        boolean dataDiscountNull = false;
        java.lang.String dataAppliedTaxDetail = null;
        boolean dataAppliedTaxDetailNull = false;
        boolean dataContractValidityNull = false;
        java.lang.String dataContractPriceText = null;
        java.lang.String dataContractValidity = null;
        java.lang.String stringDataContractPriceTextJavaLangString = null;
        boolean dataContractPriceTextNull = false;
        boolean dataContractedQtyNull = false;
        java.lang.String stringDataAppliedTaxDetailJavaLangString = null;

        // Bit 0x1, bit 0x2 or both let the six getters be read; for example invalidateAll alone
        // gives 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no product every value stays null and maps to empty text below.
                if (data != null) {
                    // read data.appliedTaxDetail
                    dataAppliedTaxDetail = data.getAppliedTaxDetail();
                    // read data.contractedQty
                    dataContractedQty = data.getContractedQty();
                    // read data.productName
                    dataProductName = data.getProductName();
                    // read data.contractPriceText
                    dataContractPriceText = data.getContractPriceText();
                    // read data.contractValidity
                    dataContractValidity = data.getContractValidity();
                    // read data.discount
                    dataDiscount = data.getDiscount();
                }


                // read data.appliedTaxDetail == null
                dataAppliedTaxDetailNull = (dataAppliedTaxDetail) == (null);
                // read data.contractedQty == null
                dataContractedQtyNull = (dataContractedQty) == (null);
                // read data.productName == null
                dataProductNameNull = (dataProductName) == (null);
                // read data.contractPriceText == null
                dataContractPriceTextNull = (dataContractPriceText) == (null);
                // read data.contractValidity == null
                dataContractValidityNull = (dataContractValidity) == (null);
                // read data.discount == null
                dataDiscountNull = (dataDiscount) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(dataAppliedTaxDetailNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // As with the tax detail above, each null test marks one of a bit pair in the local
            // copy, here 0x800 for a null quantity and 0x400 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractedQtyNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataProductNameNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractPriceTextNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractValidityNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDiscountNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read data.productName == null ? "" : data.productName
                stringDataProductNameJavaLangString = ((dataProductNameNull) ? ("") : (dataProductName));
                // read data.appliedTaxDetail == null ? "" : data.appliedTaxDetail
                stringDataAppliedTaxDetailJavaLangString = ((dataAppliedTaxDetailNull) ? ("") : (dataAppliedTaxDetail));
                // read data.contractedQty == null ? "" : data.contractedQty
                stringDataContractedQtyJavaLangString = ((dataContractedQtyNull) ? ("") : (dataContractedQty));
                // read data.discount == null ? "" : data.discount
                stringDataDiscountJavaLangString = ((dataDiscountNull) ? ("") : (dataDiscount));
                // read data.contractPriceText == null ? "" : data.contractPriceText
                stringDataContractPriceTextJavaLangString = ((dataContractPriceTextNull) ? ("") : (dataContractPriceText));
                // read data.contractValidity == null ? "" : data.contractValidity
                stringDataContractValidityJavaLangString = ((dataContractValidityNull) ? ("") : (dataContractValidity));
        }
        // Guarded by the same mask, so views are written only on passes that read the values.
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: price text "12.00" and validity null give the price view "12.00" and an
            // empty validity view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cartItemContractValidityTextView, stringDataContractValidityJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cartItemNameTextView, stringDataProductNameJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cartItemPriceTextView, stringDataContractPriceTextJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cartItemQtyTextView, stringDataContractedQtyJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringDataAppliedTaxDetailJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringDataDiscountJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
