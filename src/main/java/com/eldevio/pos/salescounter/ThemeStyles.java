package com.eldevio.pos.salescounter;

/**
 * Themes of the item update dialogs. Each field reads R.
 */
public final class ThemeStyles {
    public static final int DIALOG = R.style.Sales_DIALOG;

    private ThemeStyles() {
    }
}
