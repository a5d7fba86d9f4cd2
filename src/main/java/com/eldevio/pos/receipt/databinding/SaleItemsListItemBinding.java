package com.eldevio.pos.receipt.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout receipt_sale_items_list_item, which has no views with ids.
 */
public abstract class SaleItemsListItemBinding extends ViewDataBinding {
    public SaleItemsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
