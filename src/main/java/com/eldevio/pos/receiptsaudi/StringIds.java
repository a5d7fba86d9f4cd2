package com.eldevio.pos.receiptsaudi;

import com.eldevio.pos.R;

/**
 * Texts of the receipt screens.
 */
public final class StringIds {
    public static final int orders = R.string.receipts_orders;

    private StringIds() {
    }
}
