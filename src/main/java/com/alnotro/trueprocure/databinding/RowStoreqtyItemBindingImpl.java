/*
 * Writes a Product's name, stored quantity and basic unit into the row's three text views. setData
 * stores the product and sets bit 0x1 of mDirtyFlags; executeBindings later takes and clears the
 * flags under the instance lock and, when bit 0x1 or the invalidate-all bit 0x2 is set, reads the
 * three strings and writes each, with "" in place of any null. The delete button is located by id
 * but receives no bound value.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.Product;

public class RowStoreqtyItemBindingImpl extends RowStoreqtyItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The delete button is looked up by id and placed at index 4.
        sViewsWithIds.put(R.id.buttonDeleteStoreQtyItem, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowStoreqtyItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root LinearLayout, 1 name, 2 quantity, 3 unit, 4 delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowStoreqtyItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives index 4 first and then indices 1 to 3, in the order of its
        // constructor parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the three bound text views; the delete button keeps its tag.
        this.storeQtyItemNameTextView.setTag(null);
        this.storeQtyItemQtyTextView.setTag(null);
        this.storeQtyItemUnitTextView.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so all three text views show "" until a product is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, narrowing the all-ones start value to the
                // invalidate-all bit, which mask 0x3 accepts.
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
            // Id 1 is the data variable; a non-null object of another type throws
            // ClassCastException, while null clears the row.
            setData((Product) variable);
        }
        else {
            // Any other id returns false so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable Product Data) {
        // Stored before bit 0x1 is raised, so the scheduled executeBindings reads this product.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told of property id 1, matching setVariable.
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
            // Taking and zeroing the flags under the lock keeps a setData that arrives during
            // binding for a later pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.alnotro.trueprocure.model.Product data = mData;
        boolean productBasicUnitIsNullJavaLangObjectNull = false;
        boolean storeQtyIsNullJavaLangObjectNull = false;
        boolean productNameIsNullJavaLangObjectNull = false;
        java.lang.String productBasicUnit = null;
        java.lang.String storeQty = null;
        java.lang.String productName = null;
        java.lang.String productBasicUnitIsNullProductBasicUnit = null;
        java.lang.String storeQtyIsNullStoreQty = null;
        java.lang.String productNameIsNullProductName = null;
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.productBasicUnit
                    productBasicUnit = data.getProductBasicUnit();
                    // read data.storeQty
                    storeQty = data.getStoreQty();
                    // read data.productName
                    productName = data.getProductName();
                }

                    // With a null product all three strings stay null, so each check is true and
                    // every view gets "".
                    productBasicUnitIsNullJavaLangObjectNull = (productBasicUnit) == (null);
                    storeQtyIsNullJavaLangObjectNull = (storeQty) == (null);
                    productNameIsNullJavaLangObjectNull = (productName) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    // Branch bits, set in the local copy only: 0x8 or 0x4 for unit, 0x80 or 0x40
                    // for quantity, 0x20 or 0x10 for name.
                    if(productBasicUnitIsNullJavaLangObjectNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(storeQtyIsNullJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(productNameIsNullJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        // Example: name "Rice", storeQty null and unit "kg" give "Rice", "" and "kg".
        if ((dirtyFlags & 0x3L) != 0) {
                    // read productBasicUnitIsNullJavaLangObjectNull ? "" : data.productBasicUnit
                    productBasicUnitIsNullProductBasicUnit = productBasicUnitIsNullJavaLangObjectNull ? ("") : (productBasicUnit);
                    // read storeQtyIsNullJavaLangObjectNull ? "" : data.storeQty
                    storeQtyIsNullStoreQty = storeQtyIsNullJavaLangObjectNull ? ("") : (storeQty);
                    // read productNameIsNullJavaLangObjectNull ? "" : data.productName
                    productNameIsNullProductName = productNameIsNullJavaLangObjectNull ? ("") : (productName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    // Index 1 gets the name, 2 the quantity and 3 the unit, as passed to the
                    // superclass.
                    TextViewBindingAdapter.setText(this.storeQtyItemNameTextView, productNameIsNullProductName);
                    TextViewBindingAdapter.setText(this.storeQtyItemQtyTextView, storeQtyIsNullStoreQty);
                    TextViewBindingAdapter.setText(this.storeQtyItemUnitTextView, productBasicUnitIsNullProductBasicUnit);
        }
    }
    /**
     * All bits set at start, so hasPendingBindings is true until the first bind clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
