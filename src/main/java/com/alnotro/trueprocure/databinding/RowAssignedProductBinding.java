/*
 * Gives typed access to the row_assigned_product layout: the row's four views, fixed when the
 * binding is built, and the Product they show. The static inflate and bind factories pass this
 * layout's id to DataBindingUtil or the base binding and cast the answer to this type. The
 * overloads without a component use DataBindingUtil's default component. Writing the data always
 * goes through the abstract setData, so the implementing subclass decides how the texts change.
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

/**
 * Holds the views of an assigned-product row and the Product they show. Subclasses fill these
 * fields and write the texts.
 */
public abstract class RowAssignedProductBinding extends ViewDataBinding {
    @NonNull
    public final TextView assignedProductTaxAmtTextView;
    @NonNull
    public final ImageButton buttonDeleteAssignedItem;
    @NonNull
    public final ImageButton buttonEditItem;
    @NonNull
    public final TextView cartItemNameTextView;
    /**
     * Protected so the subclass can store into it in setData. getData returns whatever was stored
     * last, which is null before the first set.
     */
    @Bindable
    protected Product mData;

    /**
     * localFieldCount goes straight to the base binding. Because the fields are final, the views
     * given here stay bound for the binding's whole life.
     */
    protected RowAssignedProductBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView assignedProductTaxAmtTextView, ImageButton buttonDeleteAssignedItem, ImageButton buttonEditItem, TextView cartItemNameTextView) {
        super(bindingComponent, root, localFieldCount);
        this.assignedProductTaxAmtTextView = assignedProductTaxAmtTextView;
        this.buttonDeleteAssignedItem = buttonDeleteAssignedItem;
        this.buttonEditItem = buttonEditItem;
        this.cartItemNameTextView = cartItemNameTextView;
    }
    /**
     * Implementations store the value, set dirty bit 0x1 and queue a rebind. Passing null empties
     * every bound text.
     */
    public abstract void setData(@Nullable com.alnotro.trueprocure.model.Product Data);
    @Nullable
    public com.alnotro.trueprocure.model.Product getData() {
        return mData;
    }
    @NonNull
    public static RowAssignedProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root. The binding is returned either way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowAssignedProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (RowAssignedProductBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_assigned_product, root, attachToRoot, component);
    }
    @NonNull
    public static RowAssignedProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowAssignedProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent, so the root view gets no layout params from a container until
        // a caller attaches it.
        return (RowAssignedProductBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_assigned_product, null, false, component);
    }
    public static RowAssignedProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowAssignedProductBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only for a view inflated from one of the row_assigned_product folders.
        return (RowAssignedProductBinding)bind(component, view, com.alnotro.trueprocure.R.layout.row_assigned_product);
    }
}
