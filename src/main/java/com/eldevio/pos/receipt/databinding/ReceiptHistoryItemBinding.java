package com.eldevio.pos.receipt.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_receipt_history, which has no views with ids.
 */
public abstract class ReceiptHistoryItemBinding extends ViewDataBinding {
    public ReceiptHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
