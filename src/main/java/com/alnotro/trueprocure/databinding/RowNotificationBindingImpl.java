/*
 * Fills a notification row from a Notification, prefixing the contract source, negotiated item
 * count and recorded time with labels and writing them to three text views. setData and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock and rewrites all three texts when the data or full-rebind bit is
 * set. The status image view is found and exposed through the parent class, but nothing in this
 * class binds a value to it.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;

public class RowNotificationBindingImpl extends RowNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the status image is found by id, into slot 4, while slots 0 to 3 hold the root
        // layout and the three text views, which gives the array size 5 used below.
        sViewsWithIds.put(R.id.notificationStatusImageView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    // 0x1L: data changed, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public RowNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags the lookup used, now that each view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.notificationOrderCountTextView.setTag(null);
        setRootTag(root);
        // The full-rebind bit guarantees that the labelled texts are written on the first pass.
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
        // Only id 1 is accepted, and any other id returns false without touching mData.
        if (1 == variableId) {
            setData((com.alnotro.trueprocure.model.Notification) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alnotro.trueprocure.model.Notification Data) {
        this.mData = Data;
        synchronized(this) {
            // ORed so that a pending full-rebind bit is kept until executeBindings consumes it.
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags together under the lock keeps a concurrent setData
            // from being dropped, because it will set a new bit and trigger another pass.
            mDirtyFlags = 0;
        }
        com.alnotro.trueprocure.model.Notification data = mData;
        java.lang.String dataRecordedAt = null;
        java.lang.String dataContractSource = null;
        // Stays 0 when data is null, so a missing notification still shows " Negotiated Item : 0".
        int dataItemCount = 0;
        java.lang.String javaLangStringDataRecordedAt = null;
        java.lang.String stringBuilderSourceDataContractSource = null;
        java.lang.String stringBuilderRecordedAtDataRecordedAt = null;
        java.lang.String stringBuilderNegotiatedItemDataItemCount = null;
        java.lang.String javaLangStringDataItemCount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.recordedAt
                    dataRecordedAt = data.getRecordedAt();
                    // read data.contractSource
                    dataContractSource = data.getContractSource();
                    // read data.itemCount
                    dataItemCount = data.getItemCount();
                }


                // read String.valueOf(data.recordedAt)
                javaLangStringDataRecordedAt = java.lang.String.valueOf(dataRecordedAt);

                // read (" Source : ") + (data.contractSource)
                stringBuilderSourceDataContractSource = (" Source : ") + (dataContractSource);


                // read String.valueOf(data.itemCount)
                javaLangStringDataItemCount = java.lang.String.valueOf(dataItemCount);


                // read (" Recorded At : ") + (javaLangStringDataRecordedAt)
                stringBuilderRecordedAtDataRecordedAt = (" Recorded At : ") + (javaLangStringDataRecordedAt);
                // read (" Negotiated Item : ") + (javaLangStringDataItemCount)
                stringBuilderNegotiatedItemDataItemCount = (" Negotiated Item : ") + (javaLangStringDataItemCount);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringBuilderSourceDataContractSource);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringBuilderNegotiatedItemDataItemCount);
            // The recorded-at text, not a count, is what goes into the view named
            // notificationOrderCountTextView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.notificationOrderCountTextView, stringBuilderRecordedAtDataRecordedAt);
        }
    }
}
