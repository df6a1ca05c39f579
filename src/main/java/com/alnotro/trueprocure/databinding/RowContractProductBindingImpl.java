/*
 * Binds one Product to a card row of six text views through the Android data binding library.
 * setData stores the product, sets bit 0x1 in mDirtyFlags and asks for a rebind, and invalidateAll
 * sets bit 0x2. executeBindings later takes a copy of those bits and clears them under the
 * instance lock. If either bit was set, it reads six getters, turns each null into an empty string
 * and writes the results to the views. mDirtyFlags is the only state the setters and the binding
 * pass share, so every access to it is synchronized.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class RowContractProductBindingImpl extends RowContractProductBinding {

    /**
     * There are no included layouts and no views mapped by id, so mapBindings collects only the
     * views that carry binding tags in the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set so a pass counts as pending at once; invalidateAll in the
     * constructor then narrows it to 0x2. Bit 0x1 means the product changed, and 0x2 means rebind
     * everything.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final CardView mboundView0;

    public RowContractProductBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array, with slot 0 for the root card and slots 1 to 6 for
        // the text views, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowContractProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
        );
        this.mboundView1 = (TextView) bindings[1];
        // Each tag held the marker mapBindings used to find the view, and it is cleared once the
        // view is captured.
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view. invalidateAll then schedules a first full pass
        // even if setData is never called, and with a null product that pass writes empty strings
        // to all six views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, because 0x2 on its own already passes the
                // 0x3 test in executeBindings, so an earlier 0x1 adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether it came from setData or invalidateAll, counts as pending until
            // executeBindings clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it is routed to setData; any other id returns false
        // so the caller can tell it was not handled. A value of the wrong type fails with a
        // ClassCastException at the cast.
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
        // The field is written outside the lock, and only the dirty bit is guarded.
        // notifyPropertyChanged(1) tells listeners the property changed, and requestRebind
        // schedules executeBindings rather than running it at once.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding registers no observable fields, so no field change
        // can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means that a setData arriving while views are being
        // written sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contractedQty = null;
        java.lang.String productName = null;
        java.lang.String discount = null;
        java.lang.String appliedTaxDetail = null;
        java.lang.String contractPriceText = null;
        // Reads the field once so the whole pass works on one product, even if setData replaces it
        // meanwhile.
        com.alnotro.trueprocure.model.Product data = mData;
        java.lang.String contractValidity = null;
        // val data.contractedQty == null ? "" : data.contractedQty
        java.lang.String dataContractedQtyInt = null;
        // val data.productName == null ? "" : data.productName
        java.lang.String dataProductNameInt = null;
        // val data.contractPriceText == null ? "" : data.contractPriceText
        java.lang.String dataContractPriceTextInt = null;
        // val data.appliedTaxDetail == null ? "" : data.appliedTaxDetail
        java.lang.String dataAppliedTaxDetailInt = null;
        // val data.discount == null ? "" : data.discount
        java.lang.String dataDiscountInt = null;
        // val data.contractValidity == null ? "" : data.contractValidity
        java.lang.String dataContractValidityInt = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null product leaves all six strings null, and each view is later set to an
                // empty string.
                if (data != null) {
                    // read data.appliedTaxDetail
                    appliedTaxDetail = data.getAppliedTaxDetail();
                    // read data.contractedQty
                    contractedQty = data.getContractedQty();
                    // read data.productName
                    productName = data.getProductName();
                    // read data.contractPriceText
                    contractPriceText = data.getContractPriceText();
                    // read data.contractValidity
                    contractValidity = data.getContractValidity();
                    // read data.discount
                    discount = data.getDiscount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // is data.contractedQty == null
                boolean dataContractedQtyJavaLangObjectNull = false;
                // is data.productName == null
                boolean dataProductNameJavaLangObjectNull = false;
                // is data.contractPriceText == null
                boolean dataContractPriceTextJavaLangObjectNull = false;
                // is data.appliedTaxDetail == null
                boolean dataAppliedTaxDetailJavaLangObjectNull = false;
                // is data.discount == null
                boolean dataDiscountJavaLangObjectNull = false;
                // is data.contractValidity == null
                boolean dataContractValidityJavaLangObjectNull = false;

                dataContractedQtyJavaLangObjectNull = (contractedQty) == (null);
                dataProductNameJavaLangObjectNull = (productName) == (null);
                dataContractPriceTextJavaLangObjectNull = (contractPriceText) == (null);
                dataAppliedTaxDetailJavaLangObjectNull = (appliedTaxDetail) == (null);
                dataDiscountJavaLangObjectNull = (discount) == (null);
                dataContractValidityJavaLangObjectNull = (contractValidity) == (null);
            // Each of these blocks records which side of one null test was taken, only in the
            // local copy of the flags. For example, it sets 0x800 when contractedQty is null and
            // 0x400 otherwise; none of these bits reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractedQtyJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(dataProductNameJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractPriceTextJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(dataAppliedTaxDetailJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(dataDiscountJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractValidityJavaLangObjectNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // Nulls become empty strings, so a product whose getDiscount returns null leaves
                // the discount view showing empty text.
                dataContractedQtyInt = ((dataContractedQtyJavaLangObjectNull) ? ("") : (contractedQty));
                dataProductNameInt = ((dataProductNameJavaLangObjectNull) ? ("") : (productName));
                dataContractPriceTextInt = ((dataContractPriceTextJavaLangObjectNull) ? ("") : (contractPriceText));
                dataAppliedTaxDetailInt = ((dataAppliedTaxDetailJavaLangObjectNull) ? ("") : (appliedTaxDetail));
                dataDiscountInt = ((dataDiscountJavaLangObjectNull) ? ("") : (discount));
                dataContractValidityInt = ((dataContractValidityJavaLangObjectNull) ? ("") : (contractValidity));
        }

        // Views 1 to 6 receive the name, quantity, tax detail, price text, discount and validity,
        // in that order. The same 0x3 test guards this block, so a pass with neither bit set
        // writes no view.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataProductNameInt);
            TextViewBindingAdapter.setText(this.mboundView2, dataContractedQtyInt);
            TextViewBindingAdapter.setText(this.mboundView3, dataAppliedTaxDetailInt);
            TextViewBindingAdapter.setText(this.mboundView4, dataContractPriceTextInt);
            TextViewBindingAdapter.setText(this.mboundView5, dataDiscountInt);
            TextViewBindingAdapter.setText(this.mboundView6, dataContractValidityInt);
        }
    }
}
