/*
 * Base binding of the row_weekdata tile. It keeps the divider, tile layout, date range and week
 * label views, plus the NonVisitedWeekData they show. The static inflate and bind methods create
 * it through DataBindingUtil, using the default DataBindingComponent when none is passed.
 * RowWeekdataBindingImpl supplies the views from its binding slots and writes the texts on each
 * rebind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotro.trueprocure.model.NonVisitedWeekData;

/**
 * Holds the views of a week tile and the NonVisitedWeekData they show. Subclasses fill these
 * fields and write the texts.
 */
public abstract class RowWeekdataBinding extends ViewDataBinding {
    /**
     * A plain View with no expression bound to it; RowWeekdataBindingImpl finds it by id.
     */
    @NonNull
    public final View dataDividerView;
    @NonNull
    public final LinearLayout nonVisitedWeekLayout;
    @NonNull
    public final TextView weekDurationTextView;
    @NonNull
    public final TextView weekNoTextView;
    /**
     * Written only by setData, after which RowWeekdataBindingImpl notifies property 1, the data
     * variable.
     */
    @Bindable
    protected NonVisitedWeekData mData;

    /**
     * RowWeekdataBindingImpl passes 0 local fields, since it observes no fields of the data, and
     * passes the views from its slots 3, 0, 2 and 1 in this parameter order.
     */
    protected RowWeekdataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View dataDividerView, LinearLayout nonVisitedWeekLayout, TextView weekDurationTextView, TextView weekNoTextView) {
        super(bindingComponent, root, localFieldCount);
        this.dataDividerView = dataDividerView;
        this.nonVisitedWeekLayout = nonVisitedWeekLayout;
        this.weekDurationTextView = weekDurationTextView;
        this.weekNoTextView = weekNoTextView;
    }
    /**
     * Implementations store the value, set dirty bit 0x1 and queue a rebind. Passing null empties
     * both bound texts.
     */
    public abstract void setData(@Nullable NonVisitedWeekData Data);
    /**
     * Null until setData is called, or after setData(null).
     */
    @Nullable
    public NonVisitedWeekData getData() {
        return mData;
    }
    @NonNull
    public static RowWeekdataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Each overload without a component uses DataBindingUtil.getDefaultComponent(), which can
        // be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowWeekdataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (RowWeekdataBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_weekdata, root, attachToRoot, component);
    }
    @NonNull
    public static RowWeekdataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowWeekdataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With no parent, the tile's root comes back unattached, so the caller must add it to a
        // view group.
        return (RowWeekdataBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.alnotro.trueprocure.R.layout.row_weekdata, null, false, component);
    }
    public static RowWeekdataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowWeekdataBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only for a view inflated from row_weekdata.
        return (RowWeekdataBinding)bind(component, view, com.alnotro.trueprocure.R.layout.row_weekdata);
    }
}
