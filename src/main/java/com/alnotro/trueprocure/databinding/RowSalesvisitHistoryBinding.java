/*
 * Holds the three named views of the row_salesvisit_history layout and the VisitHistoryData it
 * displays, and offers static inflate and bind factories for that layout. The factories without a
 * component use DataBindingUtil's default one. All of them route through DataBindingUtil with
 * R.layout.row_salesvisit_history, which picks the concrete subclass. setData is abstract, so how
 * the data reaches the views is decided by that subclass, while getData only returns the stored
 * value.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.VisitHistoryData;

public abstract class RowSalesvisitHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView allocationStatusTextView;
    @NonNull
    public final LinearLayout salesVisitLayout;
    @NonNull
    public final ImageView visitSyncImageView;
    /**
     * Null until setData stores a value, and protected so the subclass can assign it.
     */
    @Bindable
    protected VisitHistoryData mData;

    /**
     * The subclass passes views already found in the inflated layout, and callers reach them
     * through these fields to set things such as the sync icon or status text directly.
     */
    protected RowSalesvisitHistoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView allocationStatusTextView
        , LinearLayout salesVisitLayout
        , ImageView visitSyncImageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allocationStatusTextView = allocationStatusTextView;
        this.salesVisitLayout = salesVisitLayout;
        this.visitSyncImageView = visitSyncImageView;
    }
    public abstract void setData(@Nullable VisitHistoryData Data);
    @Nullable
    public VisitHistoryData getData() {
        return mData;
    }
    @NonNull
    public static RowSalesvisitHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads yield the same binding class.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowSalesvisitHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false the root only supplies layout params and the row is not added to
        // it; with true it is added at once.
        return (RowSalesvisitHistoryBinding)DataBindingUtil.<RowSalesvisitHistoryBinding>inflate(inflater, R.layout.row_salesvisit_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowSalesvisitHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowSalesvisitHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false returns a detached row without parent layout params.
        return (RowSalesvisitHistoryBinding)DataBindingUtil.<RowSalesvisitHistoryBinding>inflate(inflater, R.layout.row_salesvisit_history, null, false, bindingComponent);
    }
    public static RowSalesvisitHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowSalesvisitHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from row_salesvisit_history, and the cast assumes the view
        // came from that layout.
        return (RowSalesvisitHistoryBinding)bind(bindingComponent, view, R.layout.row_salesvisit_history);
    }
}
