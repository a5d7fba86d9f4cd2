package com.eldevio.pos.purchase;

import com.eldevio.pos.R;

/**
 * More colours of the purchase screens.
 */
public final class PurchaseColors {
    public static final int dialogContent = R.color.purchase_dialog_color;

    private PurchaseColors() {
    }
}
