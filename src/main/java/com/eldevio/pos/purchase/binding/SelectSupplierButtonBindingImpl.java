/*
 * Concrete binding for the select-supplier button layout; it adds no members, and its constructor
 * forwards the component and root view unchanged to SelectSupplierBottomBinding.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.eldevio.pos.purchase.databinding.SelectSupplierBottomBinding;

/**
 * The binding the purchase module's mapper creates for fragment_select_supplier_button.
 */
public class SelectSupplierButtonBindingImpl extends SelectSupplierBottomBinding {

    public SelectSupplierButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
