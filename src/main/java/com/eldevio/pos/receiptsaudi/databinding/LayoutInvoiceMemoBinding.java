package com.eldevio.pos.receiptsaudi.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout layout_invoice_memo, which has no views with ids.
 */
public abstract class LayoutInvoiceMemoBinding extends ViewDataBinding {
    public LayoutInvoiceMemoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
