package com.eldevio.pos.purchase;

import com.eldevio.pos.R;

/**
 * Theme attributes of the purchase screens.
 */
public final class PurchaseAttrs {
    public static final int dialogTitle = R.attr.colorPrimary;

    private PurchaseAttrs() {
    }
}
