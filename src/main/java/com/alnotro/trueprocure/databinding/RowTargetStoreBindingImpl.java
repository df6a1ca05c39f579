package com.alnotro.trueprocure.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.Vendors;

/**
 * Shows Vendors.getVendorName() in the store name view, with "" when the vendor or its name is
 * null. The day, status and marker views are located by id and left to the adapter.
 */
public class RowTargetStoreBindingImpl extends RowTargetStoreBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have ids but no expressions, so mapBindings places them by id in slots
        // 2 to 5 (0 is the card, 1 the name text).
        sViewsWithIds.put(R.id.tagetDayTextView, 2);
        sViewsWithIds.put(R.id.tagetStatusTextView, 3);
        sViewsWithIds.put(R.id.resourceSyncImageView, 4);
        sViewsWithIds.put(R.id.resourceDuplicateImageView, 5);
    }

    public RowTargetStoreBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowTargetStoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: duplicate 5, sync 4, day 2, status 3,
        // card 0, name 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Only the tag-located views have their tag cleared.
        this.targetStoreHolderLayout.setTag(null);
        this.targetStoreNameTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full rebind, while 0x1 marks new data. The later mask 0x3 covers
                // both.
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
        // variable id of "data"
        if (1 == variableId) {
            setData((Vendors) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable Vendors Data) {
        // Stored before the dirty bit, so the scheduled pass sees this value.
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
        synchronized(this) {
            // Taking and clearing the flags together means a concurrent setData is picked up by a
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.alnotro.trueprocure.model.Vendors data = mData;
        boolean dataVendorNameJavaLangObjectNull = false;
        java.lang.String dataVendorName = null;
        java.lang.String dataVendorNameJavaLangObjectNullDataVendorName = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // A null vendor leaves the name null, so the row shows "".
                if (data != null) {
                    // read data.vendorName
                    dataVendorName = data.getVendorName();
                }

                    dataVendorNameJavaLangObjectNull = (dataVendorName) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataVendorNameJavaLangObjectNull) {
                            // 0x4 and 0x8 only record the null-check outcome and are not read
                            // afterwards.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    // read data.vendorName == null ? "" : data.vendorName
                    dataVendorNameJavaLangObjectNullDataVendorName = dataVendorNameJavaLangObjectNull ? ("") : (dataVendorName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    TextViewBindingAdapter.setText(this.targetStoreNameTextView, dataVendorNameJavaLangObjectNullDataVendorName);
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
