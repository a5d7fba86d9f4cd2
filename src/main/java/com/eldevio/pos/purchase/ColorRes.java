/*
 * Int constants naming the colour resources of the purchase screens; the private constructor stops
 * instances.
 */
package com.eldevio.pos.purchase;

import com.eldevio.pos.R;

/**
 * Colours of the purchase screens.
 */
public final class ColorRes {
    public static final int dialog_accent = R.color.purchase_dialog_accent;
    /**
     * Points at the same colour resource as PurchaseColors.dialogContent, so both names change
     * together.
     */
    public static final int dialog_color = R.color.purchase_dialog_color;
    public static final int stock_low = R.color.stock_low;
    public static final int stock_negative = R.color.stock_negative;
    public static final int stock_ok = R.color.stock_ok;
    public static final int stock_positive = R.color.stock_positive;
    public static final int text_hint = R.color.purchase_text_hint;
    public static final int text_primary = R.color.purchase_text_primary;

    private ColorRes() {
    }
}
