/*
 * Declares the row binding for a cart item: six public views for delete, edit, contract validity,
 * name, price and quantity, plus the bound Product in mData. Concrete subclasses supply setData
 * and the rebinding. The static inflate and bind methods hand layout row_cart_item to
 * DataBindingUtil, which builds the binding, and then cast the result to this type. The overloads
 * without a component fill in DataBindingUtil's default component.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnotro.trueprocure.model.Product;

public abstract class RowCartItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton buttonDeleteCartItem;
    @NonNull
    public final ImageButton buttonEditCartItem;
    @NonNull
    public final TextView cartItemContractValidityTextView;
    @NonNull
    public final TextView cartItemNameTextView;
    @NonNull
    public final TextView cartItemPriceTextView;
    @NonNull
    public final TextView cartItemQtyTextView;
    /**
     * The bindable product; stays null until a subclass's setData stores one, and getData returns
     * it as is.
     */
    @Bindable
    protected Product mData;

    /**
     * Stores the views in the order the subclass passes them; localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected RowCartItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageButton buttonDeleteCartItem, ImageButton buttonEditCartItem, TextView cartItemContractValidityTextView, TextView cartItemNameTextView, TextView cartItemPriceTextView, TextView cartItemQtyTextView) {
        super(bindingComponent, root, localFieldCount);
        this.buttonDeleteCartItem = buttonDeleteCartItem;
        this.buttonEditCartItem = buttonEditCartItem;
        this.cartItemContractValidityTextView = cartItemContractValidityTextView;
        this.cartItemNameTextView = cartItemNameTextView;
        this.cartItemPriceTextView = cartItemPriceTextView;
        this.cartItemQtyTextView = cartItemQtyTextView;
    }
    /**
     * Left to subclasses, which decide how the product reaches the views.
     */
    public abstract void setData(@Nullable com.alnotro.trueprocure.model.Product Data);
    @Nullable
    public com.alnotro.trueprocure.model.Product getData() {
        return mData;
    }
    @NonNull
    public static RowCartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowCartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast assumes the binding DataBindingUtil makes for row_cart_item is a
        // RowCartItemBinding; attachToRoot true adds the row to root.
        return (RowCartItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_cart_item, root, attachToRoot, component);
    }
    @NonNull
    public static RowCartItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowCartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and attachToRoot false, so the row is returned unattached.
        return (RowCartItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_cart_item, null, false, component);
    }
    public static RowCartItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated row_cart_item view through ViewDataBinding.bind rather than
     * inflating a new one.
     */
    public static RowCartItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (RowCartItemBinding)bind(component, view, com.alnotro.trueprocure.R.layout.row_cart_item);
    }
}
