/*
 * Binds one Contracts item to the contract-history row, filling four text views with the vendor
 * name, vendor address, contract total and contract date. The constructor maps six view slots,
 * clears their tags and requests a first pass. setData stores a new item and sets a dirty bit.
 * executeBindings takes and clears the bits under the object lock, then reads the four getters and
 * writes all four views. Only the vendor name and address are replaced by empty text when null.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.alnotro.trueprocure.R;

public class RowContractHistoryBindingImpl extends RowContractHistoryBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The sync icon is found by id and gets slot 5 of the six-slot array. No binding pass writes
    // to it; it is only exposed through the parent field.
    sViewsWithIds.put(R.id.contractSyncImageView, 5);
  }

  public RowContractHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private RowContractHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root layout, 5 the icon, 4 the total, 3 the date, 2 the address and 1 the
    // store name, in the parent constructor's order.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tags used to find these views; the icon, found by id, is skipped.
    this.contractHistoryLayout.setTag(null);
    this.orderAmountTextView.setTag(null);
    this.orderPlacedDateTextView.setTag(null);
    this.ordereSourceStoreAddressTextView.setTag(null);
    this.orderedStoreNameTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 requests a full refresh and passes the same 0x3 check in executeBindings as the data
        // bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first pass clears the flags, and again after each
      // setData.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Id 1 is the only variable; any other id returns false and changes nothing.
    boolean variableSet = true;
      // variable id of "data"
      if (1 == variableId) {
        setData((com.alnotro.trueprocure.model.Contracts) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setData(@Nullable com.alnotro.trueprocure.model.Contracts Data) {
    this.mData = Data;
    synchronized(this) {
      // Set before requestRebind so the pass it schedules sees the change.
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
      // Snapshot and reset together, so a setData arriving during the pass sets new bits and gets
      // its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataVendorName = null;
    java.lang.String dataVendorAddress = null;
    java.lang.String dataContractTotal = null;
    java.lang.String dataContractDate = null;
    boolean dataVendorNameEmpty = false;
    com.alnotro.trueprocure.model.Contracts data = mData;
    boolean dataVendorAddressEmpty = false;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null item leaves all four values null.
      if (data != null) {
        // read data.vendorName
        dataVendorName = data.getVendorName();
        // read data.vendorAddress
        dataVendorAddress = data.getVendorAddress();
        // read data.contractTotal
        dataContractTotal = data.getContractTotal();
        // read data.contractDate
        dataContractDate = data.getContractDate();
      }
      // missing vendor name and address are shown as ""
      dataVendorNameEmpty = (dataVendorName) == null;
      dataVendorAddressEmpty = (dataVendorAddress) == null;
      // These local-only bits note each null test: 0x8 or 0x4 for the name, and 0x20 or 0x10 for
      // the address.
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

    java.lang.String dataVendorNameJavaLangStringEmpty = null;
    java.lang.String dataVendorAddressJavaLangStringEmpty = null;
    if ((dirtyFlags & 0x3L) != 0) {
      dataVendorNameJavaLangStringEmpty = ((dataVendorNameEmpty) ? ("") : (dataVendorName));
      dataVendorAddressJavaLangStringEmpty = ((dataVendorAddressEmpty) ? ("") : (dataVendorAddress));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Total and date go straight through without the "" substitution, so a null item gives null
      // for them but "" for the name and address.
      TextViewBindingAdapter.setText(this.orderAmountTextView, dataContractTotal);
      TextViewBindingAdapter.setText(this.orderPlacedDateTextView, dataContractDate);
      TextViewBindingAdapter.setText(this.ordereSourceStoreAddressTextView, dataVendorAddressJavaLangStringEmpty);
      TextViewBindingAdapter.setText(this.orderedStoreNameTextView, dataVendorNameJavaLangStringEmpty);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
