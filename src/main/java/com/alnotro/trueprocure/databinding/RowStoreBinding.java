/*
 * Abstract binding for the store row layout: it holds the Stores variable and the divider view,
 * and its static inflate and bind methods create or attach an instance through DataBindingUtil
 * with the store row layout id. The concrete subclass supplies setStoreData and fills the views
 * from the data. Overloads without a component pass DataBindingUtil's default component.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.model.Stores;

public abstract class RowStoreBinding extends ViewDataBinding {

    @Bindable
    protected Stores mStoreData;

    protected RowStoreBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.view.View sroreNameDivider) {
        super(bindingComponent, root_, localFieldCount);
        // The divider is the only view exposed as a field; the name view stays private in the
        // subclass.
        this.sroreNameDivider = sroreNameDivider;
    }
    public abstract void setStoreData(@Nullable Stores storeData);
    @Nullable
    public Stores getStoreData() {
        return mStoreData;
    }
    @NonNull
    public static RowStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return RowStoreBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return android.databinding.DataBindingUtil.<RowStoreBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_store, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowStoreBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return RowStoreBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root has no parent layout parameters until it
        // is attached.
        return android.databinding.DataBindingUtil.<RowStoreBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_store, null, false, bindingComponent);
    }
    public static RowStoreBinding bind(@NonNull android.view.View view) {
        return RowStoreBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowStoreBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Attaches a binding to a view that is already inflated; the cast assumes the view came
        // from the store row layout.
        return (RowStoreBinding)bind(bindingComponent, view, com.alnotro.trueprocure.R.layout.row_store);
    }

    /**
     * Final and assigned once in the constructor, so it always refers to the same view.
     */
    public final @NonNull android.view.View sroreNameDivider;
}
