/*
 * Abstract binding for the target store row layout: it holds a Vendors variable and six views,
 * namely two image views, day and status text views, a CardView holder and a store name text view.
 * Its static inflate and bind methods create or attach an instance through DataBindingUtil with
 * the target store row layout id, using the default component when none is passed. A concrete
 * subclass supplies setData and binds the vendor to these views.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.model.Vendors;

public abstract class RowTargetStoreBinding extends ViewDataBinding {

    @Bindable
    protected Vendors mData;

    protected RowTargetStoreBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.ImageView resourceDuplicateImageView, android.widget.ImageView resourceSyncImageView, android.widget.TextView tagetDayTextView, android.widget.TextView tagetStatusTextView, android.support.v7.widget.CardView targetStoreHolderLayout, android.widget.TextView targetStoreNameTextView) {
        // localFieldCount is passed on unchanged to ViewDataBinding, which sizes its tracking of
        // observable fields by it.
        super(bindingComponent, root_, localFieldCount);
        // All six views are assigned once here from the subclass's lookup and never reassigned.
        this.resourceDuplicateImageView = resourceDuplicateImageView;
        this.resourceSyncImageView = resourceSyncImageView;
        this.tagetDayTextView = tagetDayTextView;
        this.tagetStatusTextView = tagetStatusTextView;
        // The holder is a support CardView, so the row layout must use that same class or the
        // subclass's cast fails.
        this.targetStoreHolderLayout = targetStoreHolderLayout;
        this.targetStoreNameTextView = targetStoreNameTextView;
    }
    public abstract void setData(@Nullable Vendors Data);
    @Nullable
    public Vendors getData() {
        return mData;
    }
    @NonNull
    public static RowTargetStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return RowTargetStoreBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowTargetStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return android.databinding.DataBindingUtil.<RowTargetStoreBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_target_store, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowTargetStoreBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return RowTargetStoreBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowTargetStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout parameters are applied.
        return android.databinding.DataBindingUtil.<RowTargetStoreBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_target_store, null, false, bindingComponent);
    }
    public static RowTargetStoreBinding bind(@NonNull android.view.View view) {
        return RowTargetStoreBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowTargetStoreBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from the target store row layout.
        return (RowTargetStoreBinding)bind(bindingComponent, view, com.alnotro.trueprocure.R.layout.row_target_store);
    }

    /**
     * Public and final, so a caller can reach each view directly, for example to change an image
     * or set a listener.
     */
    public final @NonNull android.widget.ImageView resourceDuplicateImageView;
    public final @NonNull android.widget.ImageView resourceSyncImageView;
    public final @NonNull android.widget.TextView tagetDayTextView;
    public final @NonNull android.widget.TextView tagetStatusTextView;
    /**
     * The card that holds the row's content.
     */
    public final @NonNull android.support.v7.widget.CardView targetStoreHolderLayout;
    public final @NonNull android.widget.TextView targetStoreNameTextView;
}
