/*
 * Concrete binding for the supplier form that adds no behaviour; its constructor passes both
 * arguments unchanged to FragmentAddEditSupplierBinding, which maps the views by id.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.eldevio.pos.purchase.databinding.FragmentAddEditSupplierBinding;

/**
 * The binding the purchase module's mapper creates for fragment_add_edit_supplier.
 */
public class AddEditSupplierBindingImpl extends FragmentAddEditSupplierBinding {

    public AddEditSupplierBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
