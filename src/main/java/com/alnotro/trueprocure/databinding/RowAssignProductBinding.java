/*
 * Holds the views of the row_assign_product layout (a card, a name text, a selection layout and a
 * price text) and the Product variable bound to them. The inflate overloads inflate that layout
 * through DataBindingUtil and cast the result to this type, and bind attaches to an existing view.
 * Overloads without a DataBindingComponent argument pass DataBindingUtil.getDefaultComponent().
 * setData is abstract, so a concrete subclass stores the value in mData.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotro.trueprocure.model.Product;

public abstract class RowAssignProductBinding extends android.databinding.ViewDataBinding {

    /**
     * Bound product for the row; it stays null until a subclass's setData assigns it.
     */
    @Bindable
    protected Product mData;
    @NonNull
    public final CardView productCardView;
    @NonNull
    public final TextView productNameTextView;
    @NonNull
    public final LinearLayout selectedItemLayout;
    @NonNull
    public final TextView textItemPrice;
  /**
   * Fields are assigned in parameter order, and productNameTextView and textItemPrice share a
   * type, so swapping those two arguments still compiles.
   */
  protected RowAssignProductBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , CardView productCardView
    , TextView productNameTextView
    , LinearLayout selectedItemLayout
    , TextView textItemPrice
  ) {
    super(bindingComponent, root, localFieldCount);
    this.productCardView = productCardView;
    this.productNameTextView = productNameTextView;
    this.selectedItemLayout = selectedItemLayout;
    this.textItemPrice = textItemPrice;
  }
  public abstract void setData(@Nullable Product data);
  @Nullable
  public Product getData() {
    return mData;
  }
  @NonNull
  public static RowAssignProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowAssignProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With attachToRoot false, root supplies layout params only; the cast holds because this
    // layout's binding is of this type.
    return (RowAssignProductBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_assign_product, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RowAssignProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowAssignProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The row is inflated detached, with no parent layout params.
    return (RowAssignProductBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_assign_product, null, false, bindingComponent);
  }
  public static RowAssignProductBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static RowAssignProductBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view must be the root of a row_assign_product layout for the cast to succeed.
    return (RowAssignProductBinding)bind(bindingComponent, view, com.alnotro.trueprocure.R.layout.row_assign_product);
  }
}
