/*
 * Binds one Product to the cart-item card by copying six of its text values into six TextViews,
 * with any null value shown as empty text. The constructor maps the views into nine slots, clears
 * their tags and calls invalidateAll to request a first pass. setData, or setVariable with id 1,
 * stores a Product, sets a dirty bit and requests a rebind. executeBindings takes and clears the
 * bits under the object lock and, if any trigger bit is present, reads each getter once and writes
 * all six views. The dirty-bit field is shared state, and every method that touches it does so
 * inside synchronized(this).
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.alnotro.trueprocure.R;

/**
 * The parent type holds the two buttons and four named text views; this class adds the root card
 * and the two text views in slots 3 and 5.
 */
public class RowCartItemBindingXlargeImpl extends RowCartItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The buttons are found by resource id, not by tag, and get the fixed slots 7 and 8 in the
        // array mapBindings returns.
        sViewsWithIds.put(R.id.buttonDeleteCartItem, 7);
        sViewsWithIds.put(R.id.buttonEditCartItem, 8);
    }
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;

    /**
     * Builds the nine-slot view array, indices 0 to 8, and hands it to the private constructor.
     */
    public RowCartItemBindingXlargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowCartItemBindingXlargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order: buttons from slots 7 and 8,
        // then validity 6, name 1, price 4 and quantity 2. The 0 passed first means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // These tags served only to locate the views during mapping, so they are cleared. The
        // buttons were found by id and are skipped.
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
        // Associates the root view with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Requests the first pass; with no Product set yet, the six views receive empty text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 overwrites rather than ORs the bits. A full refresh needs no other bit
                // because the 0x3 mask in executeBindings accepts it alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example from construction until the first pass and
            // after each setData.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is known; any other id returns false. A non-Product value for id 1 throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // variable id of "data"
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
        this.mData = Data;
        synchronized(this) {
            // Set before requestRebind so the pass it schedules sees the change.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers that bindable property 1, the data variable, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so there are no field changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset in one locked step, so a concurrent setData sets new bits and
            // gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataProductName = null;
        java.lang.String dataContractedQty = null;
        java.lang.String dataAppliedTaxDetail = null;
        java.lang.String dataContractPriceText = null;
        java.lang.String dataDiscount = null;
        java.lang.String dataContractValidity = null;
        boolean dataProductNameEmpty = false;
        boolean dataContractedQtyEmpty = false;
        boolean dataAppliedTaxDetailEmpty = false;
        // A single read of mData keeps all six values from the same Product during this pass.
        com.alnotro.trueprocure.model.Product data = mData;
        boolean dataContractPriceTextEmpty = false;
        boolean dataDiscountEmpty = false;
        boolean dataContractValidityEmpty = false;

        // Either the data bit 0x1 or the refresh bit 0x2 triggers a full read; the initial
        // all-ones value also qualifies.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null Product leaves all six values null, so every view ends up showing "".
                if (data != null) {
                    // read data.productName
                    dataProductName = data.getProductName();
                    // read data.contractedQty
                    dataContractedQty = data.getContractedQty();
                    // read data.appliedTaxDetail
                    dataAppliedTaxDetail = data.getAppliedTaxDetail();
                    // read data.contractPriceText
                    dataContractPriceText = data.getContractPriceText();
                    // read data.discount
                    dataDiscount = data.getDiscount();
                    // read data.contractValidity
                    dataContractValidity = data.getContractValidity();
                }


                // missing values are shown as ""
                dataProductNameEmpty = (dataProductName) == null;
                dataContractedQtyEmpty = (dataContractedQty) == null;
                dataAppliedTaxDetailEmpty = (dataAppliedTaxDetail) == null;
                dataContractPriceTextEmpty = (dataContractPriceText) == null;
                dataDiscountEmpty = (dataDiscount) == null;
                dataContractValidityEmpty = (dataContractValidity) == null;
            // These blocks set local bits recording each null test, such as 0x800 for a null
            // quantity and 0x400 for a present one. The stored field stays cleared.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataProductNameEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractedQtyEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataAppliedTaxDetailEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDiscountEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractPriceTextEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractValidityEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        java.lang.String dataProductNameJavaLangStringEmpty = null;
        java.lang.String dataAppliedTaxDetailJavaLangStringEmpty = null;
        java.lang.String dataContractedQtyJavaLangStringEmpty = null;
        java.lang.String dataDiscountJavaLangStringEmpty = null;
        java.lang.String dataContractPriceTextJavaLangStringEmpty = null;
        java.lang.String dataContractValidityJavaLangStringEmpty = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // Replaces null with "". For example, a price text of "12.00" passes through
                // unchanged, while a null validity becomes "".
                dataProductNameJavaLangStringEmpty = ((dataProductNameEmpty) ? ("") : (dataProductName));
                dataAppliedTaxDetailJavaLangStringEmpty = ((dataAppliedTaxDetailEmpty) ? ("") : (dataAppliedTaxDetail));
                dataContractedQtyJavaLangStringEmpty = ((dataContractedQtyEmpty) ? ("") : (dataContractedQty));
                dataDiscountJavaLangStringEmpty = ((dataDiscountEmpty) ? ("") : (dataDiscount));
                dataContractPriceTextJavaLangStringEmpty = ((dataContractPriceTextEmpty) ? ("") : (dataContractPriceText));
                dataContractValidityJavaLangStringEmpty = ((dataContractValidityEmpty) ? ("") : (dataContractValidity));
        }
        // All six views are written in one block; none is updated separately.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.cartItemContractValidityTextView, dataContractValidityJavaLangStringEmpty);
            TextViewBindingAdapter.setText(this.cartItemNameTextView, dataProductNameJavaLangStringEmpty);
            TextViewBindingAdapter.setText(this.cartItemPriceTextView, dataContractPriceTextJavaLangStringEmpty);
            TextViewBindingAdapter.setText(this.cartItemQtyTextView, dataContractedQtyJavaLangStringEmpty);
            // The unnamed text views receive the applied-tax detail (slot 3) and the discount
            // (slot 5).
            TextViewBindingAdapter.setText(this.mboundView3, dataAppliedTaxDetailJavaLangStringEmpty);
            TextViewBindingAdapter.setText(this.mboundView5, dataDiscountJavaLangStringEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
