/*
 * Declares the card and the two text views of the row_menu_product layout, together with the
 * Product they display, and leaves setData abstract for a subclass. Static inflate and bind
 * overloads create or attach the binding, and they supply DataBindingUtil's default component when
 * none is given.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.Product;

public abstract class RowMenuProductBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final CardView menuProductView;
    @NonNull
    public final TextView textItemName;
    @NonNull
    public final TextView textItemPrice;
    /**
     * The current product, which is null until setData runs; getData returns it as it is.
     */
    @Bindable
    protected Product mData;

    /**
     * The views arrive already located, and localFieldCount passes straight to the base binding.
     */
    protected RowMenuProductBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, CardView menuProductView, TextView textItemName, TextView textItemPrice) {
        super(bindingComponent, root, localFieldCount);
        this.menuProductView = menuProductView;
        this.textItemName = textItemName;
        this.textItemPrice = textItemPrice;
    }
    public abstract void setData(@Nullable com.alnotro.trueprocure.model.Product Data);

    @Nullable
    public com.alnotro.trueprocure.model.Product getData() {
        return mData;
    }

    @NonNull
    public static RowMenuProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowMenuProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates row_menu_product and casts the binding. When attachToRoot is false, root only
        // supplies layout params, and the row is not added to it.
        return (RowMenuProductBinding)DataBindingUtil.inflate(inflater, R.layout.row_menu_product, root, attachToRoot, component);
    }
    @NonNull
    public static RowMenuProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowMenuProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With no parent, the row is inflated detached and without parent layout params.
        return (RowMenuProductBinding)DataBindingUtil.inflate(inflater, R.layout.row_menu_product, null, false, component);
    }
    public static RowMenuProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowMenuProductBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view that was already inflated; it has to come from row_menu_product for the
        // cast to hold.
        return (RowMenuProductBinding)bind(component, view, R.layout.row_menu_product);
    }
}
