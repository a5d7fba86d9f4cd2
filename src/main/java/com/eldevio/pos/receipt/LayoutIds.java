/*
 * Gives receipt code named handles for two layout resources: the payment modes bottom sheet and
 * the order row.
 */
package com.eldevio.pos.receipt;

import com.eldevio.pos.R;

/**
 * Layouts of the receipt screens.
 */
public final class LayoutIds {
    public static final int bottomSheetPaymentModes = R.layout.bottom_sheet_payment_modes;
    public static final int orderItem = R.layout.order_item;

    private LayoutIds() {
    }
}
