/*
 * Shows a store's name in the row's single text view. setStoreData stores the object and sets bit
 * 0x1 of mDirtyFlags; executeBindings later reads and clears the flags under the instance lock
 * and, when bit 0x1 or the invalidate-all bit 0x2 is set, writes the name, or "" when the store or
 * its name is null. The root LinearLayout and the text view are held here, while the divider is
 * passed up to the parent class.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.Stores;

public class RowStoreBindingImpl extends RowStoreBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider is looked up by id and placed at index 2.
        sViewsWithIds.put(R.id.sroreNameDivider, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public RowStoreBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root LinearLayout, 1 the name text view, 2 the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RowStoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the name view is set to "" before any store is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the invalidate-all bit, which the mask
                // 0x3 in executeBindings accepts.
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
        // variable id of "storeData"
        if (2 == variableId) {
            // Id 2 is the storeData variable; passing id 1 here returns false.
            setStoreData((Stores) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStoreData(@Nullable Stores StoreData) {
        // Stored before the flag is raised, so the next executeBindings reads this object;
        // requestRebind schedules that pass.
        this.mStoreData = StoreData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told of property id 2, the same id setVariable handles.
        notifyPropertyChanged(2);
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
            // Clearing the flags under the lock keeps a setStoreData that lands during binding for
            // the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.alnotro.trueprocure.model.Stores storeData = mStoreData;
        boolean getNameIsNullJavaLangObjectNull = false;
        java.lang.String getName = null;
        java.lang.String getNameIsNullGetName = null;
        if ((dirtyFlags & 0x3L) != 0) {
                if (storeData != null) {
                    // read storeData.getName()
                    getName = storeData.getName();
                }

                    // A null store leaves getName null, so this is true and the view gets "".
                    getNameIsNullJavaLangObjectNull = (getName) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(getNameIsNullJavaLangObjectNull) {
                            // Bit 0x8 marks the null branch and 0x4 the non-null one, in the local
                            // copy only.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    // read getNameIsNullJavaLangObjectNull ? "" : storeData.getName()
                    getNameIsNullGetName = getNameIsNullJavaLangObjectNull ? ("") : (getName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    // Example: a store named "North" shows "North"; a store whose getName returns
                    // null shows "".
                    TextViewBindingAdapter.setText(this.mboundView1, getNameIsNullGetName);
        }
    }
    /**
     * All bits set at start, so hasPendingBindings is true until the first bind clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
