/*
 * Binds one Product to the cart-item card by copying six of its text values into six TextViews,
 * with any null value shown as empty text. The constructor maps the inflated views into slots,
 * clears their tags and calls invalidateAll, which sets a dirty bit and requests a rebind.
 * setData, or setVariable with id 1, stores a new Product and sets a second bit. executeBindings
 * then takes and clears the bits under the object lock and, if either bit is present, reads every
 * getter once and writes all six views. Each method that touches the shared dirty-bit field does
 * so inside synchronized(this).
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.alnotro.trueprocure.R;

/**
 * The delete and edit buttons and four named text views live in the parent type, while the root
 * card and two unnamed text views are kept here.
 */
public class RowCartItemBindingSw600dpImpl extends RowCartItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views reached by resource id rather than by binding tag get fixed slots: the delete
        // button lands in slot 7 and the edit button in slot 8 of the nine-slot array built by
        // mapBindings.
        sViewsWithIds.put(R.id.buttonDeleteCartItem, 7);
        sViewsWithIds.put(R.id.buttonEditCartItem, 8);
    }
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;

    /**
     * mapBindings walks the root's view tree and returns a nine-element array, indices 0 to 8,
     * which the private constructor unpacks.
     */
    public RowCartItemBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowCartItemBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the parent constructor's parameters: 7 and 8 are the buttons, 6
        // the contract validity, 1 the name, 4 the price and 2 the quantity. The leading 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The tags were only needed to find these views during mapping, so they are cleared here.
        // The two buttons, found by id, are left alone.
        this.cartItemContractValidityTextView.setTag(null);
        this.cartItemNameTextView.setTag(null);
        this.cartItemPriceTextView.setTag(null);
        this.cartItemQtyTextView.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Links the root view to this binding so a later bind call on the same view can find it.
        setRootTag(root);
        // Schedules the first pass so the views are filled even before any data is set; with no
        // Product they all get empty text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh and replaces any pending bits. That is enough
                // because executeBindings treats 0x1 and 0x2 alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. For example, right after construction the flags
            // are 0x2, so this returns true until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than 1 so the caller knows this layout has no such variable.
        // A value of the wrong type for id 1 fails the cast with ClassCastException.
        boolean variableSet = true;
        // variable id of "data"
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
        this.mData = Data;
        synchronized(this) {
            // The bit must be set before requestRebind so the scheduled pass sees that the data
            // changed.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that bindable property 1, the data variable, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setData that arrives after
            // this point sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataProductName = null;
        java.lang.String dataContractedQty = null;
        java.lang.String dataAppliedTaxDetail = null;
        java.lang.String dataContractPriceText = null;
        java.lang.String dataDiscount = null;
        java.lang.String dataContractValidity = null;
        boolean dataProductNameEmpty = false;
        boolean dataContractedQtyEmpty = false;
        boolean dataAppliedTaxDetailEmpty = false;
        // mData is read once into a local so all six values come from the same Product even if
        // setData runs during the pass.
        com.alnotro.trueprocure.model.Product data = mData;
        boolean dataContractPriceTextEmpty = false;
        boolean dataDiscountEmpty = false;
        boolean dataContractValidityEmpty = false;

        // The 0x3 mask covers both the data bit 0x1 and the refresh bit 0x2; the initial all-ones
        // field value also passes it.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Product every value stays null, and the card shows six empty texts.
                if (data != null) {
                    // read data.productName
                    dataProductName = data.getProductName();
                    // read data.contractedQty
                    dataContractedQty = data.getContractedQty();
                    // read data.appliedTaxDetail
                    dataAppliedTaxDetail = data.getAppliedTaxDetail();
                    // read data.contractPriceText
                    dataContractPriceText = data.getContractPriceText();
                    // read data.discount
                    dataDiscount = data.getDiscount();
                    // read data.contractValidity
                    dataContractValidity = data.getContractValidity();
                }


                // missing values are shown as ""
                dataProductNameEmpty = (dataProductName) == null;
                dataContractedQtyEmpty = (dataContractedQty) == null;
                dataAppliedTaxDetailEmpty = (dataAppliedTaxDetail) == null;
                dataContractPriceTextEmpty = (dataContractPriceText) == null;
                dataDiscountEmpty = (dataDiscount) == null;
                dataContractValidityEmpty = (dataContractValidity) == null;
            // Each block records in the local copy which way a value went, one bit for null and
            // one for present. For example, a null product name adds 0x20 and a present one adds
            // 0x10. These bits never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataProductNameEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractedQtyEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataAppliedTaxDetailEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDiscountEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractPriceTextEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataContractValidityEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        java.lang.String dataProductNameJavaLangStringEmpty = null;
        java.lang.String dataAppliedTaxDetailJavaLangStringEmpty = null;
        java.lang.String dataContractedQtyJavaLangStringEmpty = null;
        java.lang.String dataDiscountJavaLangStringEmpty = null;
        java.lang.String dataContractPriceTextJavaLangStringEmpty = null;
        java.lang.String dataContractValidityJavaLangStringEmpty = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // Null becomes "" here. For example, a name of "Pens" with a null discount gives
                // "Pens" in the name view and "" in the discount view.
                dataProductNameJavaLangStringEmpty = ((dataProductNameEmpty) ? ("") : (dataProductName));
                dataAppliedTaxDetailJavaLangStringEmpty = ((dataAppliedTaxDetailEmpty) ? ("") : (dataAppliedTaxDetail));
                dataContractedQtyJavaLangStringEmpty = ((dataContractedQtyEmpty) ? ("") : (dataContractedQty));
                dataDiscountJavaLangStringEmpty = ((dataDiscountEmpty) ? ("") : (dataDiscount));
                dataContractPriceTextJavaLangStringEmpty = ((dataContractPriceTextEmpty) ? ("") : (dataContractPriceText));
                dataContractValidityJavaLangStringEmpty = ((dataContractValidityEmpty) ? ("") : (dataContractValidity));
        }
        // All six views are written together whenever either trigger bit was set; no view is
        // updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.cartItemContractValidityTextView, dataContractValidityJavaLangStringEmpty);
            TextViewBindingAdapter.setText(this.cartItemNameTextView, dataProductNameJavaLangStringEmpty);
            TextViewBindingAdapter.setText(this.cartItemPriceTextView, dataContractPriceTextJavaLangStringEmpty);
            TextViewBindingAdapter.setText(this.cartItemQtyTextView, dataContractedQtyJavaLangStringEmpty);
            // The two unnamed text views in slots 3 and 5 receive the applied-tax detail and the
            // discount.
            TextViewBindingAdapter.setText(this.mboundView3, dataAppliedTaxDetailJavaLangStringEmpty);
            TextViewBindingAdapter.setText(this.mboundView5, dataDiscountJavaLangStringEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
