package com.alnotro.trueprocure.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.NonVisitedWeekData;

/**
 * Binds a week's label and date range to a week tile, each with "" when missing. The divider is
 * located by id; its colour and the tile's background are left to the adapter.
 */
public class RowWeekdataBindingImpl extends RowWeekdataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider has an id but no expression, so mapBindings places it by id in slot 3 of
        // the four-slot array.
        sViewsWithIds.put(R.id.dataDividerView, 3);
    }

    public RowWeekdataBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 tile layout, 1 week label, 2 date range, 3 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowWeekdataBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: divider 3, tile 0, range 2, label 1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding markers the layout left in the view tags.
        this.nonVisitedWeekLayout.setTag(null);
        this.weekDurationTextView.setTag(null);
        this.weekNoTextView.setTag(null);
        setRootTag(root);
        // Makes the first pass write both texts even if setData is never called.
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
        // variable id 1 is the "data" variable
        if (1 == variableId) {
            setData((NonVisitedWeekData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable NonVisitedWeekData Data) {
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
        com.alnotro.trueprocure.model.NonVisitedWeekData data = mData;
        java.lang.String dataWeekNo = null;
        java.lang.String dataWeekDuration = null;
        boolean dataWeekNoNull = false;
        boolean dataWeekDurationNull = false;
        java.lang.String stringDataWeekNoJavaLangString = null;
        java.lang.String stringDataWeekDurationJavaLangString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data both values stay null, so both texts become empty.
                if (data != null) {
                    // read data.weekNo
                    dataWeekNo = data.getWeekNo();
                    // read data.weekDuration
                    dataWeekDuration = data.getWeekDuration();
                }


                // read data.weekNo == null
                dataWeekNoNull = (dataWeekNo) == (null);
                // read data.weekDuration == null
                dataWeekDurationNull = (dataWeekDuration) == (null);
            // Bits 0x4 to 0x20 record each field's null or non-null branch in the local copy only.
            // They never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataWeekNoNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataWeekDurationNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read data.weekNo == null ? "" : data.weekNo
                stringDataWeekNoJavaLangString = ((dataWeekNoNull) ? ("") : (dataWeekNo));
                // read data.weekDuration == null ? "" : data.weekDuration
                stringDataWeekDurationJavaLangString = ((dataWeekDurationNull) ? ("") : (dataWeekDuration));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.weekDurationTextView, stringDataWeekDurationJavaLangString);
            TextViewBindingAdapter.setText(this.weekNoTextView, stringDataWeekNoJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
