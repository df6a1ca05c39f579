/*
 * Base type for the contract-product row. It exposes no view fields, only the Product bound to the
 * row, and offers static inflate and bind factories for R.layout.row_contract_product that
 * delegate to DataBindingUtil and cast the result. Subclasses implement setData; getData returns
 * what was last stored, or null before any call.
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

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.Product;

public abstract class RowContractProductBinding extends ViewDataBinding {
  @Bindable
  protected Product mData;

  /**
   * The local field count is passed straight up, telling the parent how many observable fields the
   * subclass tracks.
   */
  protected RowContractProductBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable Product data);

  @Nullable
  public Product getData() {
    return mData;
  }

  @NonNull
  public static RowContractProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the application's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowContractProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (RowContractProductBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_contract_product, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowContractProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowContractProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the returned root is not attached and no parent layout params are
    // applied.
    return (RowContractProductBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.row_contract_product, null, false, bindingComponent);
  }

  public static RowContractProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RowContractProductBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view of this layout instead of inflating a new one.
    return (RowContractProductBinding)bind(bindingComponent, view, R.layout.row_contract_product);
  }
}
