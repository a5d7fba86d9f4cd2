/*
 * Holds references to the three views of one invoice memo charge row, a label and an amount text
 * inside a relative layout, so callers fill them without id lookups.
 */
package com.eldevio.pos.receiptsaudi.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout invoice_memo_charge_layout: one charge line of the invoice memo.
 */
public abstract class InvoiceMemoChargeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView amountText;

    @NonNull
    public final android.widget.TextView labelText;

    @NonNull
    public final android.widget.RelativeLayout chargeLayout;

    /**
     * Receives views already located in the inflated layout and stores them unchanged; the
     * superclass keeps the root.
     */
    public InvoiceMemoChargeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView amountText
        , android.widget.TextView labelText
        , android.widget.RelativeLayout chargeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.labelText = labelText;
        this.chargeLayout = chargeLayout;
    }
}
