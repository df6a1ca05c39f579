package com.alnotro.trueprocure.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * The assigned-product card of the layout-large folder (root tag layout-large/row_assigned_product_0). It has
 * the same views and bindings as the layout-xlarge card, so it binds as RowAssignedProductBindingXlargeImpl does.
 */
public class RowAssignedProductBindingLargeImpl extends RowAssignedProductBindingXlargeImpl {

    public RowAssignedProductBindingLargeImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
