/*
 * Concrete binding for the negotiation dialog: it locates the layout's views, writes
 * VendorContractedData values into them and copies edited text back into the model. mDirtyFlags
 * records pending work: setData ORs in 0x1, invalidateAll sets 0x2, and both then call
 * requestRebind. executeBindings later snapshots and clears the flags under the object lock. It
 * rewrites every text view when either bit is set, and installs the seven text watchers only when
 * 0x2 is set. Each watcher's InverseBindingListener passes the field's current text to the
 * matching model setter, and drops the edit when mData is null.
 */
package com.alnotro.trueprocure.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;

public class DialogProductNegotiationBindingImpl extends DialogProductNegotiationBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 15–26 of the 27-slot bindings array; slots 0–14 hold the views that
     * carry bound expressions and are found by their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contractPriceInputLayout, 15);
        sViewsWithIds.put(R.id.includeTaxSpinner, 16);
        sViewsWithIds.put(R.id.requiredProductQtyInputLayout, 17);
        sViewsWithIds.put(R.id.supplyIntervalSpinner, 18);
        sViewsWithIds.put(R.id.agreedQtyInputLayout, 19);
        sViewsWithIds.put(R.id.includeDeliveryChargeSpinner, 20);
        sViewsWithIds.put(R.id.deliveryRateInputLayout, 21);
        sViewsWithIds.put(R.id.dropLocationLayout, 22);
        sViewsWithIds.put(R.id.dropLocationSpinner, 23);
        sViewsWithIds.put(R.id.discountPriceInputLayout, 24);
        sViewsWithIds.put(R.id.storeQtyHolderLayout, 25);
        sViewsWithIds.put(R.id.contractRemarksInputLayout, 26);
    }
    // views
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    /**
     * Unnamed text views bound to the model: mboundView2 shows the currency, while mboundView5 and
     * mboundView7 both show the basic unit.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener agreedQtyEditTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each text change of agreedQtyEditText once its watcher is installed, passing the
        // whole current text to setAgreedQuantity.
        @Override
        public void onChange() {
            // Inverse of data.agreedQuantity
            String agreedQuantityDataJava = android.databinding.adapters.TextViewBindingAdapter.getTextString(agreedQtyEditText);
            // data is not null
            com.alnotro.trueprocure.model.VendorContractedData dataJava = mData;
            // data.setAgreedQuantity(agreedQuantityDataJava)
            boolean dataJavaJavaLangObjectNull = false;
            // mData is read at change time, so edits go to whichever object setData stored last;
            // while it is null the typed text is kept in the view only.
            dataJavaJavaLangObjectNull = (dataJava) != (null);
            if (dataJavaJavaLangObjectNull) {
                // data.setAgreedQuantity(java.lang.String)
                dataJava.setAgreedQuantity(((String) (agreedQuantityDataJava)));
            }
        }
    };
    /**
     * Copies contractPriceEditText's text into setContractedPrice, with the same null guard on
     * mData.
     */
    private android.databinding.InverseBindingListener contractPriceEditTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.contractedPrice
            String contractedPriceDataJava = android.databinding.adapters.TextViewBindingAdapter.getTextString(contractPriceEditText);
            // data is not null
            com.alnotro.trueprocure.model.VendorContractedData dataJava = mData;
            // data.setContractedPrice(contractedPriceDataJava)
            boolean dataJavaJavaLangObjectNull = false;
            dataJavaJavaLangObjectNull = (dataJava) != (null);
            if (dataJavaJavaLangObjectNull) {
                // data.setContractedPrice(java.lang.String)
                dataJava.setContractedPrice(((String) (contractedPriceDataJava)));
            }
        }
    };
    /**
     * Copies contractRemarksEditText's text into setRemarks.
     */
    private android.databinding.InverseBindingListener contractRemarksEditTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.remarks
            String remarksDataJava = android.databinding.adapters.TextViewBindingAdapter.getTextString(contractRemarksEditText);
            // data is not null
            com.alnotro.trueprocure.model.VendorContractedData dataJava = mData;
            // data.setRemarks(remarksDataJava)
            boolean dataJavaJavaLangObjectNull = false;
            dataJavaJavaLangObjectNull = (dataJava) != (null);
            if (dataJavaJavaLangObjectNull) {
                // data.setRemarks(java.lang.String)
                dataJava.setRemarks(((String) (remarksDataJava)));
            }
        }
    };
    /**
     * Copies deliveryRateEditText's text into setDeliveryRate.
     */
    private android.databinding.InverseBindingListener deliveryRateEditTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.deliveryRate
            String deliveryRateDataJava = android.databinding.adapters.TextViewBindingAdapter.getTextString(deliveryRateEditText);
            // data is not null
            com.alnotro.trueprocure.model.VendorContractedData dataJava = mData;
            // data.setDeliveryRate(deliveryRateDataJava)
            boolean dataJavaJavaLangObjectNull = false;
            dataJavaJavaLangObjectNull = (dataJava) != (null);
            if (dataJavaJavaLangObjectNull) {
                // data.setDeliveryRate(java.lang.String)
                dataJava.setDeliveryRate(((String) (deliveryRateDataJava)));
            }
        }
    };
    /**
     * Copies discountPriceEditText's text into setDiscount.
     */
    private android.databinding.InverseBindingListener discountPriceEditTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.discount
            String discountDataJava = android.databinding.adapters.TextViewBindingAdapter.getTextString(discountPriceEditText);
            // data is not null
            com.alnotro.trueprocure.model.VendorContractedData dataJava = mData;
            // data.setDiscount(discountDataJava)
            boolean dataJavaJavaLangObjectNull = false;
            dataJavaJavaLangObjectNull = (dataJava) != (null);
            if (dataJavaJavaLangObjectNull) {
                // data.setDiscount(java.lang.String)
                dataJava.setDiscount(((String) (discountDataJava)));
            }
        }
    };
    /**
     * Copies pickUplocationEditText's text into setSourceLocation, so that edit field maps to the
     * model's sourceLocation.
     */
    private android.databinding.InverseBindingListener pickUplocationEditTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.sourceLocation
            String sourceLocationDataJava = android.databinding.adapters.TextViewBindingAdapter.getTextString(pickUplocationEditText);
            // data is not null
            com.alnotro.trueprocure.model.VendorContractedData dataJava = mData;
            // data.setSourceLocation(sourceLocationDataJava)
            boolean dataJavaJavaLangObjectNull = false;
            dataJavaJavaLangObjectNull = (dataJava) != (null);
            if (dataJavaJavaLangObjectNull) {
                // data.setSourceLocation(java.lang.String)
                dataJava.setSourceLocation(((String) (sourceLocationDataJava)));
            }
        }
    };
    /**
     * Copies requiredProductQtyEditText's text into setRequiredQty.
     */
    private android.databinding.InverseBindingListener requiredProductQtyEditTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.requiredQty
            String requiredQtyDataJava = android.databinding.adapters.TextViewBindingAdapter.getTextString(requiredProductQtyEditText);
            // data is not null
            com.alnotro.trueprocure.model.VendorContractedData dataJava = mData;
            // data.setRequiredQty(requiredQtyDataJava)
            boolean dataJavaJavaLangObjectNull = false;
            dataJavaJavaLangObjectNull = (dataJava) != (null);
            if (dataJavaJavaLangObjectNull) {
                // data.setRequiredQty(java.lang.String)
                dataJava.setRequiredQty(((String) (requiredQtyDataJava)));
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    /**
     * Requests 27 slots from mapBindings (indices 0–26), which covers the tagged views 0–14 and
     * the id-mapped views 15–26.
     */
    public DialogProductNegotiationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as localFieldCount because nothing here is observed, and hands slots to the parent
     * in its parameter order; for example, bindings[6] becomes agreedQtyEditText and bindings[19]
     * becomes agreedQtyInputLayout.
     */
    private DialogProductNegotiationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.design.widget.TextInputEditText) bindings[6]
            , (android.support.design.widget.TextInputLayout) bindings[19]
            , (android.support.design.widget.TextInputEditText) bindings[3]
            , (android.support.design.widget.TextInputLayout) bindings[15]
            , (android.support.design.widget.TextInputEditText) bindings[14]
            , (android.support.design.widget.TextInputLayout) bindings[26]
            , (android.support.design.widget.TextInputEditText) bindings[8]
            , (android.support.design.widget.TextInputLayout) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.support.design.widget.TextInputEditText) bindings[11]
            , (android.support.design.widget.TextInputLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.Spinner) bindings[16]
            , (android.support.design.widget.TextInputEditText) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.support.design.widget.TextInputEditText) bindings[4]
            , (android.support.design.widget.TextInputLayout) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.Spinner) bindings[18]
            );
        // Clears the tags that mapBindings used to find the bound views, so the views keep no
        // lookup tag once wired.
        this.agreedQtyEditText.setTag(null);
        this.contractPriceEditText.setTag(null);
        this.contractRemarksEditText.setTag(null);
        this.deliveryRateEditText.setTag(null);
        this.discountPriceBasicUnitTextView.setTag(null);
        this.discountPriceEditText.setTag(null);
        this.endTimeTextView.setTag(null);
        // The scroll view at slot 0 is the layout root, and it is kept here because it has no
        // public field in the parent.
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.pickUplocationEditText.setTag(null);
        this.requiredProductNameTextView.setTag(null);
        this.requiredProductQtyEditText.setTag(null);
        this.startTimeTextView.setTag(null);
        // Records this binding on the root view, so a later lookup of the root's binding finds
        // this object.
        setRootTag(root);
        // Sets the 0x2 bit, so the first executeBindings both fills the text and installs the
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing, which discards a pending 0x1; nothing is lost because the text
        // block tests 0x3, which 0x2 alone satisfies.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, meaning a setData or invalidateAll has not yet been followed
        // by executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 is the data variable, the same id that setData passes to notifyPropertyChanged; any
        // other id is rejected with false, and a value of the wrong type for id 1 fails at the
        // cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setData((com.alnotro.trueprocure.model.VendorContractedData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.alnotro.trueprocure.model.VendorContractedData Data) {
        // mData is stored before the flag is raised, so the pass that the flag triggers reads the
        // new object.
        this.mData = Data;
        synchronized(this) {
            // ORs in 0x1 so that a pending 0x2 survives and the watchers are still installed.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that property 1 (data) changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings, which means setting the data does not update the views right
        // away.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No model fields are registered (localFieldCount is 0), so changes made inside
        // VendorContractedData after setData reach the views only after another setData or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setData during this pass raises
        // bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataRequiredQty = null;
        java.lang.String dataVendorProductName = null;
        java.lang.String dataCurrency = null;
        com.alnotro.trueprocure.model.VendorContractedData data = mData;
        java.lang.String dataBasicUnit = null;
        java.lang.String dataBasicUnitJavaLangObjectNullDataBasicUnit = null;
        java.lang.String dataVendorProductNameJavaLangObjectNullDataVendorProductName = null;
        java.lang.String dataDeliveryRate = null;
        java.lang.String dataSourceLocation = null;
        java.lang.String dataAgreedQuantity = null;
        java.lang.String dataCurrencyJavaLangObjectNullDataCurrency = null;
        boolean dataVendorProductNameJavaLangObjectNull = false;
        boolean dataCurrencyJavaLangObjectNull = false;
        java.lang.String dataDiscount = null;
        java.lang.String dataValidityEndTime = null;
        java.lang.String dataContractedPrice = null;
        java.lang.String dataValidityStartTime = null;
        boolean dataBasicUnitJavaLangObjectNull = false;
        java.lang.String dataRemarks = null;

        // Runs when either 0x1 (new data) or 0x2 (full refresh) is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data every local stays null: the edit fields and time views get null
                // text, and the name, currency and unit views get "".
                if (data != null) {
                    // read data.requiredQty
                    dataRequiredQty = data.getRequiredQty();
                    // read data.vendorProductName
                    dataVendorProductName = data.getVendorProductName();
                    // read data.currency
                    dataCurrency = data.getCurrency();
                    // read data.basicUnit
                    dataBasicUnit = data.getBasicUnit();
                    // read data.deliveryRate
                    dataDeliveryRate = data.getDeliveryRate();
                    // read data.sourceLocation
                    dataSourceLocation = data.getSourceLocation();
                    // read data.agreedQuantity
                    dataAgreedQuantity = data.getAgreedQuantity();
                    // read data.discount
                    dataDiscount = data.getDiscount();
                    // read data.validityEndTime
                    dataValidityEndTime = data.getValidityEndTime();
                    // read data.contractedPrice
                    dataContractedPrice = data.getContractedPrice();
                    // read data.validityStartTime
                    dataValidityStartTime = data.getValidityStartTime();
                    // read data.remarks
                    dataRemarks = data.getRemarks();
                }


                // read (data.vendorProductName) == (null)
                dataVendorProductNameJavaLangObjectNull = (dataVendorProductName) == (null);
                // read (data.currency) == (null)
                dataCurrencyJavaLangObjectNull = (dataCurrency) == (null);
                // read (data.basicUnit) == (null)
                dataBasicUnitJavaLangObjectNull = (dataBasicUnit) == (null);
            // Records in the local dirtyFlags copy which way each null test went: 0x80 or 0x40 for
            // the product name being null or set, 0x20 or 0x10 for currency, 0x8 or 0x4 for basic
            // unit; mDirtyFlags is not changed.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataVendorProductNameJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataCurrencyJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataBasicUnitJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read (data.vendorProductName) == (null) ? "" : data.vendorProductName
                dataVendorProductNameJavaLangObjectNullDataVendorProductName = ((dataVendorProductNameJavaLangObjectNull) ? ("") : (dataVendorProductName));
                // read (data.currency) == (null) ? "" : data.currency
                dataCurrencyJavaLangObjectNullDataCurrency = ((dataCurrencyJavaLangObjectNull) ? ("") : (dataCurrency));
                // read (data.basicUnit) == (null) ? "" : data.basicUnit
                dataBasicUnitJavaLangObjectNullDataBasicUnit = ((dataBasicUnitJavaLangObjectNull) ? ("") : (dataBasicUnit));
        }
        // Writes every bound view on each pass, even if only one model value changed; for example,
        // with currency null and basicUnit "kg", both currency views show "" and both unit views
        // show "kg".
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.agreedQtyEditText, dataAgreedQuantity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contractPriceEditText, dataContractedPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contractRemarksEditText, dataRemarks);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryRateEditText, dataDeliveryRate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountPriceBasicUnitTextView, dataCurrencyJavaLangObjectNullDataCurrency);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountPriceEditText, dataDiscount);
            // Start and end times are passed through as they are, without the "" substitution used
            // for name, currency and unit.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeTextView, dataValidityEndTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataCurrencyJavaLangObjectNullDataCurrency);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataBasicUnitJavaLangObjectNullDataBasicUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, dataBasicUnitJavaLangObjectNullDataBasicUnit);
            // The pick-up location edit field shows sourceLocation, which is the same property its
            // listener writes back.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pickUplocationEditText, dataSourceLocation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.requiredProductNameTextView, dataVendorProductNameJavaLangObjectNullDataVendorProductName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.requiredProductQtyEditText, dataRequiredQty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeTextView, dataValidityStartTime);
        }
        // Watchers are installed only on a full refresh, so a plain setData keeps the existing
        // ones. On the first pass the text above is written before any watcher exists, so filling
        // the fields does not call the model setters. On later passes, a changed text fires the
        // listener, which writes the shown value back into mData.
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the inverse listener is set; the before, on and after text callbacks are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.agreedQtyEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, agreedQtyEditTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contractPriceEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contractPriceEditTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contractRemarksEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contractRemarksEditTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.deliveryRateEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, deliveryRateEditTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.discountPriceEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, discountPriceEditTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pickUplocationEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pickUplocationEditTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.requiredProductQtyEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, requiredProductQtyEditTextandroidTextAttrChanged);
        }
    }
}
