/*
 * Named handles for the accent colour and the tab colours of the receipt screens, copied from
 * R.color.
 */
package com.eldevio.pos.receiptsaudi;

import com.eldevio.pos.R;

/**
 * Colours of the receipt screens.
 */
public final class ThemeColors {
    public static final int accent = R.color.receipts_accent;
    public static final int tab_selected_text = R.color.tab_selected_text;
    public static final int tab_unselected = R.color.tab_unselected;

    private ThemeColors() {
    }
}
