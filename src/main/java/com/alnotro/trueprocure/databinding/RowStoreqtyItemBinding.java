/*
 * Abstract binding for the store quantity item row: it holds a Product variable and exposes the
 * delete button and the three text views for product name, stored quantity and unit. Its static
 * inflate and bind methods go through DataBindingUtil with the row's layout id, using the default
 * component when none is passed. The concrete subclass implements setData and fills the three text
 * views from the product.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.model.Product;

public abstract class RowStoreqtyItemBinding extends ViewDataBinding {

    @Bindable
    protected Product mData;

    protected RowStoreqtyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.ImageButton buttonDeleteStoreQtyItem, android.widget.TextView storeQtyItemNameTextView, android.widget.TextView storeQtyItemQtyTextView, android.widget.TextView storeQtyItemUnitTextView) {
        super(bindingComponent, root_, localFieldCount);
        // The four views are public and final, so a caller can reach each one, such as the delete
        // button for a click listener, and none changes after construction.
        this.buttonDeleteStoreQtyItem = buttonDeleteStoreQtyItem;
        this.storeQtyItemNameTextView = storeQtyItemNameTextView;
        this.storeQtyItemQtyTextView = storeQtyItemQtyTextView;
        this.storeQtyItemUnitTextView = storeQtyItemUnitTextView;
    }
    public abstract void setData(@Nullable Product Data);
    @Nullable
    public Product getData() {
        return mData;
    }
    @NonNull
    public static RowStoreqtyItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return RowStoreqtyItemBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowStoreqtyItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return android.databinding.DataBindingUtil.<RowStoreqtyItemBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_storeqty_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowStoreqtyItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return RowStoreqtyItemBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowStoreqtyItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout parameters are applied.
        return android.databinding.DataBindingUtil.<RowStoreqtyItemBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_storeqty_item, null, false, bindingComponent);
    }
    public static RowStoreqtyItemBinding bind(@NonNull android.view.View view) {
        return RowStoreqtyItemBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowStoreqtyItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from the store quantity item layout.
        return (RowStoreqtyItemBinding)bind(bindingComponent, view, com.alnotro.trueprocure.R.layout.row_storeqty_item);
    }

    /**
     * No text is bound to this button; only the three text views below receive product values.
     */
    public final @NonNull android.widget.ImageButton buttonDeleteStoreQtyItem;
    public final @NonNull android.widget.TextView storeQtyItemNameTextView;
    public final @NonNull android.widget.TextView storeQtyItemQtyTextView;
    public final @NonNull android.widget.TextView storeQtyItemUnitTextView;
}
