package com.eldevio.pos.salescounter;

/**
 * Styles of the sales counter dialogs. Each field reads R.
 */
public final class StyleIds {
    public static final int bottomSheetTheme = R.style.Sales_bottomSheetTheme;

    private StyleIds() {
    }
}
