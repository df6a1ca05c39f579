/*
 * Declares the view fields, the bindable InspectionData and the static factories for the
 * row_inspection_history layout, and leaves setData to a subclass. The inflate overloads that take
 * no component pass DataBindingUtil's default component, and those that take no parent inflate the
 * row detached. bind wraps a view that was already inflated from that layout. Callers get the
 * binding from a factory and then call setData, after which the subclass fills the views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.InspectionData;

public abstract class RowInspectionHistoryBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TextView inspectedStoreDistanceTextView;
    @NonNull
    public final TextView inspectedStoreNameTextView;
    @NonNull
    public final TextView inspectionCountTextView;
    @NonNull
    public final LinearLayout inspectionHistoryLayout;
    @NonNull
    public final ImageView inspectionSyncImageView;
    @NonNull
    public final TextView inspectionsDateTextView;
    /**
     * Holds the current inspection record, which subclasses assign in setData. getData returns it,
     * and it is null before the first set.
     */
    @Bindable
    protected InspectionData mData;

    /**
     * Receives the views the subclass has already located, together with the count of observable
     * local fields, which is passed on to the base binding.
     */
    protected RowInspectionHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, TextView inspectedStoreDistanceTextView, TextView inspectedStoreNameTextView, TextView inspectionCountTextView, LinearLayout inspectionHistoryLayout, ImageView inspectionSyncImageView, TextView inspectionsDateTextView) {
        super(bindingComponent, root, localFieldCount);
        this.inspectedStoreDistanceTextView = inspectedStoreDistanceTextView;
        this.inspectedStoreNameTextView = inspectedStoreNameTextView;
        this.inspectionCountTextView = inspectionCountTextView;
        this.inspectionHistoryLayout = inspectionHistoryLayout;
        this.inspectionSyncImageView = inspectionSyncImageView;
        this.inspectionsDateTextView = inspectionsDateTextView;
    }
    public abstract void setData(@Nullable com.alnotro.trueprocure.model.InspectionData Data);

    @Nullable
    public com.alnotro.trueprocure.model.InspectionData getData() {
        return mData;
    }

    @NonNull
    public static RowInspectionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowInspectionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Casts the result of DataBindingUtil.inflate for the row_inspection_history layout; when
        // attachToRoot is true, the inflated row is added to root.
        return (RowInspectionHistoryBinding)DataBindingUtil.inflate(inflater, R.layout.row_inspection_history, root, attachToRoot, component);
    }
    @NonNull
    public static RowInspectionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowInspectionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent and attachToRoot false, the row is inflated on its own with no parent
        // layout params applied.
        return (RowInspectionHistoryBinding)DataBindingUtil.inflate(inflater, R.layout.row_inspection_history, null, false, component);
    }
    public static RowInspectionHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowInspectionHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Uses the base class bind with this layout's id; the view has to come from
        // row_inspection_history for the cast to this type to hold.
        return (RowInspectionHistoryBinding)bind(component, view, R.layout.row_inspection_history);
    }
}
