/*
 * Binds a Vendors object to a row of two text views that show the vendor name and address. setData
 * and invalidateAll only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits under the object lock. If either the data bit or the full-rebind bit was
 * set, it reads both values and writes them to the views, showing a null Vendors, name or address
 * as empty text.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class RowNonvisitHistoryBindingImpl extends RowNonvisitHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    // 0x1L: data changed, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public RowNonvisitHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapped array has 3 slots: index 0 is the root LinearLayout, which is handed to the
        // parent as salesnonVisitLayout, and indexes 1 and 2 are the name and address text views,
        // as the casts below show.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RowNonvisitHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tag that the lookup relied on, now that the view is held in a field.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.salesnonVisitLayout.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the views get their first values once the rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 maps to data, and any other id returns false and changes nothing; a
        // non-null value that is not a Vendors throws ClassCastException at the cast.
        if (1 == variableId) {
            setData((com.alnotro.trueprocure.model.Vendors) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alnotro.trueprocure.model.Vendors Data) {
        this.mData = Data;
        synchronized(this) {
            // ORed rather than assigned, so a pending full-rebind bit from invalidateAll survives
            // until executeBindings clears both.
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
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setData that arrives while
            // the views are being written sets a fresh bit and gets its own rebind instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alnotro.trueprocure.model.Vendors data = mData;
        java.lang.String dataVendorName = null;
        boolean dataVendorNameEmpty = false;
        java.lang.String dataVendorAddress = null;
        boolean dataVendorAddressEmpty = false;

        // Mask 0x3 covers the data-changed and full-rebind bits; with neither set, no getter runs
        // and both views keep their current text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.vendorName
                    dataVendorName = data.getVendorName();
                    // read data.vendorAddress
                    dataVendorAddress = data.getVendorAddress();
                }


                // missing values are shown as empty text
                dataVendorNameEmpty = (dataVendorName) == (null);
                dataVendorAddressEmpty = (dataVendorAddress) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(dataVendorNameEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataVendorAddressEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Example: name "North Depot" with a null address puts "North Depot" in the first view
            // and "" in the second.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ((dataVendorNameEmpty) ? ("") : (dataVendorName)));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ((dataVendorAddressEmpty) ? ("") : (dataVendorAddress)));
        }
    }
}
