/*
 * Binds one VisitHistoryData object to the text views of a visit-history row. setData stores the
 * object, raises a dirty bit and asks for a rebind, and executeBindings later copies vendor name,
 * address, visit date, in and out times, remarks and assignment status into the views. One long,
 * mDirtyFlags, guarded by synchronizing on the instance, records whether a bind is pending:
 * invalidateAll and setData raise bits, and executeBindings takes and clears them all at once
 * before reading the data. Vendor name, address and remarks fall back to an empty string when
 * null, while date, times and status are passed on as they are.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.VisitHistoryData;

public class RowSalesvisitHistoryBindingImpl extends RowSalesvisitHistoryBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the sync image view is looked up by id, at index 8; mapBindings fills the other
        // indices from the layout itself.
        sViewsWithIds.put(R.id.visitSyncImageView, 8);
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;

    public RowSalesvisitHistoryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns 9 slots, index 0 the root LinearLayout through
        // index 8 the image view, so the count must cover the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowSalesvisitHistoryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are watched, which matches
        // onFieldChange always returning false; index 6 is the status view and index 8 the sync
        // image, both held by the parent class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            );
        // Each located view's tag is cleared once it is stored in a field, for index 6 here and
        // for the other bound views below.
        this.allocationStatusTextView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.salesVisitLayout.setTag(null);
        // Storing this binding on the root lets a later bind call on the same view return it
        // instead of building a second one.
        setRootTag(root);
        // Schedules the first bind, so the views are filled, with empty or null text, even before
        // setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value is narrowed to the
                // invalidate-all bit; executeBindings tests mask 0x3, so either this bit or the
                // data bit 0x1 causes a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value set at construction.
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
            // Variable id 1 is the data variable; a non-null object of another type throws
            // ClassCastException here, while null is accepted and clears the row.
            setData((VisitHistoryData) variable);
        }
        else {
            // Any other id returns false, which tells the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable VisitHistoryData Data) {
        // The new object is stored first, then bit 0x1 marks it dirty so the next executeBindings
        // rereads every field; requestRebind schedules that pass rather than running it now.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the same id handled by setVariable.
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
        // Copying and zeroing the flags under the lock means a setData that arrives during binding
        // sets fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.alnotro.trueprocure.model.VisitHistoryData data = mData;
        // Every string starts null, so when data is null the date, times and status views receive
        // null and the other three receive "".
        java.lang.String dataVisitOutTime = null;
        java.lang.String dataVisitDate = null;
        java.lang.String dataVendorName = null;
        java.lang.String dataVendorAddress = null;
        java.lang.String dataVisitInTime = null;
        java.lang.String dataVisitRemarks = null;
        java.lang.String dataAssignmentStatus = null;
        boolean dataVendorNameIsNullJavaLangObjectNull = false;
        boolean dataVisitRemarksIsNullJavaLangObjectNull = false;
        boolean dataVendorAddressIsNullJavaLangObjectNull = false;
        java.lang.String dataVendorNameIsNullVendorNameDataVendorName = null;
        java.lang.String dataVendorAddressIsNullVendorAddressDataVendorAddress = null;
        java.lang.String dataVisitRemarksIsNullVisitRemarksDataVisitRemarks = null;
        // Mask 0x3 covers the data bit 0x1 and the invalidate-all bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.visitOutTime
                    dataVisitOutTime = data.getVisitOutTime();
                    // read data.visitDate
                    dataVisitDate = data.getVisitDate();
                    // read data.vendorName
                    dataVendorName = data.getVendorName();
                    // read data.vendorAddress
                    dataVendorAddress = data.getVendorAddress();
                    // read data.visitInTime
                    dataVisitInTime = data.getVisitInTime();
                    // read data.visitRemarks
                    dataVisitRemarks = data.getVisitRemarks();
                    // read data.assignmentStatus
                    dataAssignmentStatus = data.getAssignmentStatus();
                }

                    // These checks run even when data is null, in which case all three are true.
                    dataVendorNameIsNullJavaLangObjectNull = (dataVendorName) == (null);
                    dataVisitRemarksIsNullJavaLangObjectNull = (dataVisitRemarks) == (null);
                    dataVendorAddressIsNullJavaLangObjectNull = (dataVendorAddress) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    // Each null check records its branch in the local copy only: 0x8 or 0x4 for
                    // vendor name, 0x20 or 0x10 for remarks, 0x80 or 0x40 for address.
                    if(dataVendorNameIsNullJavaLangObjectNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataVisitRemarksIsNullJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataVendorAddressIsNullJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
        }
        // Example: vendorName null and vendorAddress "Main St" give "" for the name view and "Main
        // St" for the address view.
        if ((dirtyFlags & 0x3L) != 0) {
                    // read data.vendorName == null ? "" : data.vendorName
                    dataVendorNameIsNullVendorNameDataVendorName = dataVendorNameIsNullJavaLangObjectNull ? ("") : (dataVendorName);
                    // read data.vendorAddress == null ? "" : data.vendorAddress
                    dataVendorAddressIsNullVendorAddressDataVendorAddress = dataVendorAddressIsNullJavaLangObjectNull ? ("") : (dataVendorAddress);
                    // read data.visitRemarks == null ? "" : data.visitRemarks
                    dataVisitRemarksIsNullVisitRemarksDataVisitRemarks = (dataVisitRemarksIsNullJavaLangObjectNull) ? ("") : (dataVisitRemarks);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    // Status, date, in time and out time get no empty-string fallback, so a null
                    // value reaches setText unchanged.
                    TextViewBindingAdapter.setText(this.allocationStatusTextView, dataAssignmentStatus);
                    TextViewBindingAdapter.setText(mboundView1, dataVendorNameIsNullVendorNameDataVendorName);
                    TextViewBindingAdapter.setText(mboundView2, dataVendorAddressIsNullVendorAddressDataVendorAddress);
                    TextViewBindingAdapter.setText(mboundView3, dataVisitDate);
                    TextViewBindingAdapter.setText(mboundView4, dataVisitInTime);
                    TextViewBindingAdapter.setText(mboundView5, dataVisitOutTime);
                    TextViewBindingAdapter.setText(mboundView7, dataVisitRemarksIsNullVisitRemarksDataVisitRemarks);
        }
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true from the moment the object exists.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
