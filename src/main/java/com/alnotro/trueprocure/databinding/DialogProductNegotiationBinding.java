/*
 * Holds typed references to the views of the dialog_product_negotiation layout, along with the
 * VendorContractedData variable bound to it. The static inflate overloads inflate that layout
 * through DataBindingUtil and cast the result to this type. The bind overloads attach to a view
 * that is already inflated. Every overload without a DataBindingComponent argument passes
 * DataBindingUtil.getDefaultComponent(). setData is abstract, so a concrete subclass stores the
 * value in mData and schedules the refresh, while getData just returns mData.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnotro.trueprocure.model.VendorContractedData;

public abstract class DialogProductNegotiationBinding extends android.databinding.ViewDataBinding {

    /**
     * Bound model for the dialog; it stays null until a subclass's setData assigns it, and getData
     * then returns null.
     */
    @Bindable
    protected VendorContractedData mData;
    @NonNull
    public final TextInputEditText agreedQtyEditText;
    @NonNull
    public final TextInputLayout agreedQtyInputLayout;
    @NonNull
    public final TextInputEditText contractPriceEditText;
    @NonNull
    public final TextInputLayout contractPriceInputLayout;
    @NonNull
    public final TextInputEditText contractRemarksEditText;
    @NonNull
    public final TextInputLayout contractRemarksInputLayout;
    @NonNull
    public final TextInputEditText deliveryRateEditText;
    @NonNull
    public final TextInputLayout deliveryRateInputLayout;
    @NonNull
    public final TextView discountPriceBasicUnitTextView;
    @NonNull
    public final TextInputEditText discountPriceEditText;
    @NonNull
    public final TextInputLayout discountPriceInputLayout;
    @NonNull
    public final LinearLayout dropLocationLayout;
    @NonNull
    public final Spinner dropLocationSpinner;
    @NonNull
    public final TextView endTimeTextView;
    @NonNull
    public final Spinner includeDeliveryChargeSpinner;
    @NonNull
    public final Spinner includeTaxSpinner;
    @NonNull
    public final TextInputEditText pickUplocationEditText;
    @NonNull
    public final TextView requiredProductNameTextView;
    @NonNull
    public final TextInputEditText requiredProductQtyEditText;
    @NonNull
    public final TextInputLayout requiredProductQtyInputLayout;
    @NonNull
    public final TextView startTimeTextView;
    @NonNull
    public final LinearLayout storeQtyHolderLayout;
    @NonNull
    public final Spinner supplyIntervalSpinner;
  /**
   * Fields are assigned in parameter order, and several parameters share a type (eight
   * TextInputEditText or TextInputLayout pairs, four Spinners), so a caller that swaps two
   * arguments of the same type still compiles but wires the wrong view to a field.
   */
  protected DialogProductNegotiationBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    , TextInputEditText agreedQtyEditText
    , TextInputLayout agreedQtyInputLayout
    , TextInputEditText contractPriceEditText
    , TextInputLayout contractPriceInputLayout
    , TextInputEditText contractRemarksEditText
    , TextInputLayout contractRemarksInputLayout
    , TextInputEditText deliveryRateEditText
    , TextInputLayout deliveryRateInputLayout
    , TextView discountPriceBasicUnitTextView
    , TextInputEditText discountPriceEditText
    , TextInputLayout discountPriceInputLayout
    , LinearLayout dropLocationLayout
    , Spinner dropLocationSpinner
    , TextView endTimeTextView
    , Spinner includeDeliveryChargeSpinner
    , Spinner includeTaxSpinner
    , TextInputEditText pickUplocationEditText
    , TextView requiredProductNameTextView
    , TextInputEditText requiredProductQtyEditText
    , TextInputLayout requiredProductQtyInputLayout
    , TextView startTimeTextView
    , LinearLayout storeQtyHolderLayout
    , Spinner supplyIntervalSpinner
  ) {
    // localFieldCount goes to ViewDataBinding and sizes its table of observed fields; the subclass
    // in this document passes 0.
    super(bindingComponent, root, localFieldCount);
    this.agreedQtyEditText = agreedQtyEditText;
    this.agreedQtyInputLayout = agreedQtyInputLayout;
    this.contractPriceEditText = contractPriceEditText;
    this.contractPriceInputLayout = contractPriceInputLayout;
    this.contractRemarksEditText = contractRemarksEditText;
    this.contractRemarksInputLayout = contractRemarksInputLayout;
    this.deliveryRateEditText = deliveryRateEditText;
    this.deliveryRateInputLayout = deliveryRateInputLayout;
    this.discountPriceBasicUnitTextView = discountPriceBasicUnitTextView;
    this.discountPriceEditText = discountPriceEditText;
    this.discountPriceInputLayout = discountPriceInputLayout;
    this.dropLocationLayout = dropLocationLayout;
    this.dropLocationSpinner = dropLocationSpinner;
    this.endTimeTextView = endTimeTextView;
    this.includeDeliveryChargeSpinner = includeDeliveryChargeSpinner;
    this.includeTaxSpinner = includeTaxSpinner;
    this.pickUplocationEditText = pickUplocationEditText;
    this.requiredProductNameTextView = requiredProductNameTextView;
    this.requiredProductQtyEditText = requiredProductQtyEditText;
    this.requiredProductQtyInputLayout = requiredProductQtyInputLayout;
    this.startTimeTextView = startTimeTextView;
    this.storeQtyHolderLayout = storeQtyHolderLayout;
    this.supplyIntervalSpinner = supplyIntervalSpinner;
  }
  /**
   * Abstract so the implementing class can mark the data as changed and request a rebind along
   * with storing it.
   */
  public abstract void setData(@Nullable VendorContractedData data);
  @Nullable
  public VendorContractedData getData() {
    return mData;
  }
  @NonNull
  public static DialogProductNegotiationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogProductNegotiationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast succeeds only because this layout's binding is of this type; with a non-null root
    // and attachToRoot false, LayoutInflater uses root for the new view's layout params but does
    // not add the view to it.
    return (DialogProductNegotiationBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.dialog_product_negotiation, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogProductNegotiationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogProductNegotiationBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the inflated view is detached and gets no layout params
    // from a parent.
    return (DialogProductNegotiationBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.dialog_product_negotiation, null, false, bindingComponent);
  }
  public static DialogProductNegotiationBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static DialogProductNegotiationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Calls ViewDataBinding's static bind with this layout's id, so the view passed in must be the
    // root of a dialog_product_negotiation layout for the cast to hold.
    return (DialogProductNegotiationBinding)bind(bindingComponent, view, com.alnotro.trueprocure.R.layout.dialog_product_negotiation);
  }
}
