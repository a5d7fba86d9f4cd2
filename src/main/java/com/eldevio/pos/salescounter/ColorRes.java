/*
 * Holds more sales_-prefixed R.color ids from this package's R as int constants, alongside
 * ColorIds in the same package.
 */
package com.eldevio.pos.salescounter;

/**
 * Colours of the quantity entry and item update screens. Each field reads R.
 */
public final class ColorRes {
    public static final int COLOR_RED = R.color.sales_COLOR_RED;
    public static final int COLOR_WHITE = R.color.sales_COLOR_WHITE;
    /**
     * The add button has enabled and disabled variants for both background and text, four ids in
     * all.
     */
    public static final int add_button_background_disabled = R.color.sales_add_button_background_disabled;
    public static final int add_button_background_enabled = R.color.sales_add_button_background_enabled;
    public static final int add_button_text_disabled = R.color.sales_add_button_text_disabled;
    public static final int add_button_text_enabled = R.color.sales_add_button_text_enabled;
    public static final int dialogWidget = R.color.sales_dialogWidget;

    private ColorRes() {
    }
}
