package com.alnotro.trueprocure.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;

/**
 * Binds a Product's name and price to an assignable product card. Only the name falls back to "";
 * a null price is passed on as is. The selection overlay is located by id and left to the adapter.
 */
public class RowAssignProductBindingImpl extends RowAssignProductBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {

        sViewsWithIds = new android.util.SparseIntArray();
        // The selection overlay has no binding expression, so it is found by id and put in slot 3
        // instead of by tag. For that reason its tag is not cleared in the constructor.
        sViewsWithIds.put(R.id.selectedItemLayout, 3);
    }


    public RowAssignProductBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 card, 1 name, 2 price, 3 selection overlay.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }


    private RowAssignProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.support.v7.widget.CardView) bindings[0], (android.widget.TextView) bindings[1], (android.widget.LinearLayout) bindings[3], (android.widget.TextView) bindings[2]);
        this.productCardView.setTag(null);
        this.productNameTextView.setTag(null);
        this.textItemPrice.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment, since 0x2 alone forces a full rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is the "data" variable
        if (1 == variableId) {
            setData((com.alnotro.trueprocure.model.Product) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.alnotro.trueprocure.model.Product Data) {
        // Assigned before the dirty bit is set, so the scheduled bind reads this product.
        this.mData = Data;
        synchronized (this) {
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
        synchronized (this) {
            // Snapshot and clear under one lock, so a setData during the bind is picked up by
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataProductName = null;
        java.lang.String dataProductPrice = null;
        com.alnotro.trueprocure.model.Product data = mData;
        java.lang.String dataProductName_1 = null;
        java.lang.String dataProductPrice_1 = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With null data both reads stay null; the name becomes "" and the price stays null.
            if (data != null) {
                dataProductName = data.getProductName();
                dataProductPrice = data.getProductPrice();
            }

            boolean dataProductNameJavaLangObjectNull = false;

            dataProductNameJavaLangObjectNull = (dataProductName) == (null);

            if((dirtyFlags & 0x3L) != 0) {
                if(dataProductNameJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            dataProductName_1 = ((dataProductNameJavaLangObjectNull) ? ("") : (dataProductName));
            // The price is passed through without a null check.
            dataProductPrice_1 = dataProductPrice;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.productNameTextView, dataProductName_1);
            TextViewBindingAdapter.setText(this.textItemPrice, dataProductPrice_1);
        }
    }

}
