package com.alnotro.trueprocure.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * The assigned-product card of the layout folder (root tag layout/row_assigned_product_0). It has
 * the same views and bindings as the layout-xlarge card, so it binds as RowAssignedProductBindingXlargeImpl does.
 */
public class RowAssignedProductBindingImpl extends RowAssignedProductBindingXlargeImpl {

    public RowAssignedProductBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
