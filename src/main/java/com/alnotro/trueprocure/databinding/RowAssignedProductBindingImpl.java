package com.alnotro.trueprocure.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;

/**
 * Binds one Product to an assigned-product card showing name, price and tax detail. The delete and
 * edit buttons are located but get no bound values.
 * This class serves the layout folder; its root carries the tag
 * layout/row_assigned_product_0.
 */
public class RowAssignedProductBindingImpl extends RowAssignedProductBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The two buttons have ids but no expressions, so mapBindings places them by id into slots
        // 4 and 5 of its six-slot array.
        sViewsWithIds.put(R.id.buttonDeleteAssignedItem, 4);
        sViewsWithIds.put(R.id.buttonEditItem, 5);
    }
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public RowAssignedProductBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots, indexes 0 to 5. Every cast below relies on the layout putting
        // that view at that index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowAssignedProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding markers the layout left in the view tags.
        this.assignedProductTaxAmtTextView.setTag(null);
        this.cartItemNameTextView.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Makes the first pass write all three texts even if setData is never called. It also
        // replaces the all-ones start value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites any pending bits with 0x2, which the 0x3 mask in executeBindings treats as a
        // full rebind.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted; any other id returns false and changes nothing. For id 1, a
     * value that is not a Product throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the "data" variable
        if (1 == variableId) {
            setData((com.alnotro.trueprocure.model.Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alnotro.trueprocure.model.Product Data) {
        // The field is written before the lock; only the dirty bit is set under it.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setData during this pass sets
        // a new bit and queues another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataAppliedTaxDetail = null;
        com.alnotro.trueprocure.model.Product data = mData;
        java.lang.String dataProductPrice = null;
        java.lang.String dataProductName = null;
        java.lang.String stringDataAppliedTaxDetailJavaLangString = null;
        java.lang.String stringDataProductPriceJavaLangString = null;
        boolean dataAppliedTaxDetailNull = false;
        java.lang.String stringDataProductNameJavaLangString = null;
        boolean dataProductNameNull = false;
        boolean dataProductPriceNull = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data every value stays null, so all three texts become empty.
                if (data != null) {
                    // read data.appliedTaxDetail
                    dataAppliedTaxDetail = data.getAppliedTaxDetail();
                    // read data.productPrice
                    dataProductPrice = data.getProductPrice();
                    // read data.productName
                    dataProductName = data.getProductName();
                }


                // read data.appliedTaxDetail == null
                dataAppliedTaxDetailNull = (dataAppliedTaxDetail) == (null);
                // read data.productPrice == null
                dataProductPriceNull = (dataProductPrice) == (null);
                // read data.productName == null
                dataProductNameNull = (dataProductName) == (null);
            // Bits 0x4 to 0x80 record each field's null or non-null branch in the local copy only.
            // They never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataAppliedTaxDetailNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataProductPriceNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataProductNameNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read data.appliedTaxDetail == null ? "" : data.appliedTaxDetail
                stringDataAppliedTaxDetailJavaLangString = ((dataAppliedTaxDetailNull) ? ("") : (dataAppliedTaxDetail));
                // read data.productPrice == null ? "" : data.productPrice
                stringDataProductPriceJavaLangString = ((dataProductPriceNull) ? ("") : (dataProductPrice));
                // read data.productName == null ? "" : data.productName
                stringDataProductNameJavaLangString = ((dataProductNameNull) ? ("") : (dataProductName));
        }
        // After setData alone, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so all three texts are
        // rewritten together.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.assignedProductTaxAmtTextView, stringDataAppliedTaxDetailJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cartItemNameTextView, stringDataProductNameJavaLangString);
            // mboundView2 shows the product price.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringDataProductPriceJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
