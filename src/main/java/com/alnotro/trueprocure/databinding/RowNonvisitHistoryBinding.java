/*
 * Declares the binding base for the row_nonvisit_history layout, with one linear layout field, a
 * bindable Vendors value and static factories that inflate or bind the row. setData is left
 * abstract, so a subclass decides how the vendor reaches the views. getData simply returns the
 * stored value.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.Vendors;

public abstract class RowNonvisitHistoryBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout salesnonVisitLayout;
    /**
     * Set through setData by a subclass, and null until then.
     */
    @Bindable
    protected Vendors mData;

    /**
     * The layout view arrives already located, and localFieldCount is forwarded to the base
     * binding.
     */
    protected RowNonvisitHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout salesnonVisitLayout) {
        super(bindingComponent, root, localFieldCount);
        this.salesnonVisitLayout = salesnonVisitLayout;
    }
    public abstract void setData(@Nullable com.alnotro.trueprocure.model.Vendors Data);

    @Nullable
    public com.alnotro.trueprocure.model.Vendors getData() {
        return mData;
    }

    @NonNull
    public static RowNonvisitHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowNonvisitHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates row_nonvisit_history with an explicit component and casts the result.
        return (RowNonvisitHistoryBinding)DataBindingUtil.inflate(inflater, R.layout.row_nonvisit_history, root, attachToRoot, component);
    }
    @NonNull
    public static RowNonvisitHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowNonvisitHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates the row detached, with no parent, and does not attach it.
        return (RowNonvisitHistoryBinding)DataBindingUtil.inflate(inflater, R.layout.row_nonvisit_history, null, false, component);
    }
    public static RowNonvisitHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowNonvisitHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view that was already inflated from row_nonvisit_history; the cast assumes that
        // layout.
        return (RowNonvisitHistoryBinding)bind(component, view, R.layout.row_nonvisit_history);
    }
}
