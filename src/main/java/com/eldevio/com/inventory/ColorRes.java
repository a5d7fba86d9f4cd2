/*
 * Gives the inventory module's colour resource ids names that callers can import from one place.
 * Each constant copies the R.color id it is assigned from, and the private constructor means no
 * instance is made. Entries sort by name in character-code order.
 */
package com.eldevio.com.inventory;

/**
 * The inventory screens' colours.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int accent = R.color.accent;
    public static final int dialogColor = R.color.dialog_color;
    public static final int dialog_accent = R.color.dialog_accent;
    public static final int inStockColor = R.color.in_stock_color;
    public static final int outOfStockColor = R.color.out_of_stock_color;
    public static final int tabSelected = R.color.tab_selected;
    public static final int tabSelectedBackground = R.color.tab_selected_background;
    public static final int tabUnselected = R.color.tab_unselected;
    public static final int tabUnselectedBackground = R.color.tab_unselected_background;
    public static final int tabUnselectedIcon = R.color.tab_unselected_icon;
}
