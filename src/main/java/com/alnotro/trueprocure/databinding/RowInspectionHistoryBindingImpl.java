/*
 * Fills an inspection history row from an InspectionData, sending the vendor address, vendor name,
 * attachment count and inspection date to four text views. setData and invalidateAll set bits 0x1
 * and 0x2 in mDirtyFlags under the lock and request a rebind. executeBindings copies and clears
 * those bits, and it writes the views only when one of them was set. The sync image view is
 * captured but never written here.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;

public class RowInspectionHistoryBindingImpl extends RowInspectionHistoryBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {

        sViewsWithIds = new android.util.SparseIntArray();
        // The sync image is found by its id rather than by a binding tag, so this table tells
        // mapBindings to place it in slot 5 of the six-slot array.
        sViewsWithIds.put(R.id.inspectionSyncImageView, 5);
    }



    public RowInspectionHistoryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RowInspectionHistoryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map to the base fields out of order: 2 is the distance text, 1 the name, 4 the
        // count, 0 the root layout, 5 the image and 3 the date.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4], (android.widget.LinearLayout) bindings[0], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[3]);
        // The image view's tag is left untouched because that view was found by id, not by a
        // binding tag.
        this.inspectedStoreDistanceTextView.setTag(null);
        this.inspectedStoreNameTextView.setTag(null);
        this.inspectionCountTextView.setTag(null);
        this.inspectionHistoryLayout.setTag(null);
        this.inspectionsDateTextView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 on its own satisfies the 0x3 mask, so the next pass rebinds every view.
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
        // Variable id 1 goes to setData, and any other id is reported as not handled by returning
        // false.
        if (1 == variableId) {
            setData((com.alnotro.trueprocure.model.InspectionData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.alnotro.trueprocure.model.InspectionData Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners that property 1 changed, then schedules executeBindings rather than
        // running it.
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
        // Taking the copy and resetting the field under the lock keeps a setData that arrives
        // during the pass for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataVendorName = null;
        java.lang.String dataInspectionDate = null;
        java.lang.String dataVendorAddress = null;
        com.alnotro.trueprocure.model.InspectionData data = mData;
        java.lang.String dataAttachmentCount = null;
        java.lang.String dataVendorName_1 = null;
        java.lang.String dataInspectionDate_1 = null;
        java.lang.String dataVendorAddress_1 = null;
        java.lang.String dataAttachmentCount_1 = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With null data, all four strings stay null.
            if (data != null) {
                dataVendorName = data.getVendorName();
                dataInspectionDate = data.getInspectionDate();
                dataVendorAddress = data.getVendorAddress();
                dataAttachmentCount = data.getAttachmentCount();
            }

            boolean dataVendorNameJavaLangObjectNull = false;
            boolean dataVendorAddressJavaLangObjectNull = false;

            dataVendorNameJavaLangObjectNull = (dataVendorName) == (null);
            dataVendorAddressJavaLangObjectNull = (dataVendorAddress) == (null);

            // Bits 0x4 to 0x20 record which side of each null test was taken, and only in the
            // local copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataVendorNameJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(dataVendorAddressJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

            // Only the name and the address are replaced by an empty string when null; the date
            // and the attachment count are passed on as returned, null included.
            dataVendorName_1 = ((dataVendorNameJavaLangObjectNull) ? ("") : (dataVendorName));
            dataInspectionDate_1 = dataInspectionDate;
            dataVendorAddress_1 = ((dataVendorAddressJavaLangObjectNull) ? ("") : (dataVendorAddress));
            dataAttachmentCount_1 = dataAttachmentCount;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The distance view receives the vendor address.
            TextViewBindingAdapter.setText(this.inspectedStoreDistanceTextView, dataVendorAddress_1);
            TextViewBindingAdapter.setText(this.inspectedStoreNameTextView, dataVendorName_1);
            TextViewBindingAdapter.setText(this.inspectionCountTextView, dataAttachmentCount_1);
            TextViewBindingAdapter.setText(this.inspectionsDateTextView, dataInspectionDate_1);
        }
    }

}
