/*
 * Concrete binding for the select-item button layout; it adds no members, and its constructor
 * forwards the component and root view unchanged to SelectItemBottomBinding.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.eldevio.pos.purchase.databinding.SelectItemBottomBinding;

/**
 * The binding the purchase module's mapper creates for fragment_select_item_button.
 */
public class SelectItemButtonBindingImpl extends SelectItemBottomBinding {

    public SelectItemButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
