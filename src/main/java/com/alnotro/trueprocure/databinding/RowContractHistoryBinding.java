/*
 * Base type for the contract-history row: it holds the row layout, a sync icon and four text
 * views, plus the Contracts item bound to them. Static inflate and bind factories for
 * R.layout.row_contract_history pass the work to DataBindingUtil, which creates the concrete
 * binding for that layout, and cast the result to this type. Subclasses supply setData, which
 * stores the item and redraws the row.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.Contracts;

public abstract class RowContractHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contractHistoryLayout;

  @NonNull
  public final ImageView contractSyncImageView;

  @NonNull
  public final TextView orderAmountTextView;

  @NonNull
  public final TextView orderPlacedDateTextView;

  @NonNull
  public final TextView ordereSourceStoreAddressTextView;

  @NonNull
  public final TextView orderedStoreNameTextView;

  /**
   * Holds the item last passed to setData. Subclasses write it and getData reads it; it is null
   * until the first call.
   */
  @Bindable
  protected Contracts mData;

  /**
   * Each view is stored as given in a final field, so the subclass must pass them in exactly this
   * parameter order.
   */
  protected RowContractHistoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contractHistoryLayout, ImageView contractSyncImageView,
      TextView orderAmountTextView, TextView orderPlacedDateTextView,
      TextView ordereSourceStoreAddressTextView, TextView orderedStoreNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractHistoryLayout = contractHistoryLayout;
    this.contractSyncImageView = contractSyncImageView;
    this.orderAmountTextView = orderAmountTextView;
    this.orderPlacedDateTextView = orderPlacedDateTextView;
    this.ordereSourceStoreAddressTextView = ordereSourceStoreAddressTextView;
    this.orderedStoreNameTextView = orderedStoreNameTextView;
  }

  public abstract void setData(@Nullable Contracts data);

  @Nullable
  public Contracts getData() {
    return mData;
  }

  @NonNull
  public static RowContractHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowContractHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (RowContractHistoryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_contract_history, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowContractHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowContractHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a parent itself.
    return (RowContractHistoryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_contract_history, null, false, bindingComponent);
  }

  public static RowContractHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RowContractHistoryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view of this layout that is already inflated instead of inflating a new one.
    return (RowContractHistoryBinding)bind(bindingComponent, view, R.layout.row_contract_history);
  }
}
