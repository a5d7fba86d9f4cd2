package com.eldevio.pos.receiptsaudi.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout invoice_memo_item_layout, which has no views with ids.
 */
public abstract class InvoiceMemoItemBinding extends ViewDataBinding {
    public InvoiceMemoItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
