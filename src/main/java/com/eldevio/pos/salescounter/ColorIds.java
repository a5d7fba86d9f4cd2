/*
 * Holds the sales counter's R.color ids as int constants, read from the R class of
 * com.eldevio.pos.salescounter, where every colour name used here carries a sales_ prefix. Another
 * ColorIds in com.eldevio.pos.resources covers the income and expense screens.
 */
package com.eldevio.pos.salescounter;

/**
 * Colours of the sales counter. Each field reads R.
 */
public final class ColorIds {
    public static final int accent = R.color.sales_accent;
    public static final int chargeColor = R.color.sales_chargeColor;
    public static final int defaultText = R.color.sales_defaultText;
    public static final int dialogWidgetColor = R.color.sales_dialogWidgetColor;
    public static final int discountColor = R.color.sales_discountColor;
    public static final int hint = R.color.sales_hint;
    /**
     * hint, hint_selected, hint_text and selected_hint are four distinct resources despite their
     * similar names, so pick by the exact field.
     */
    public static final int hint_selected = R.color.sales_hint_selected;
    public static final int hint_text = R.color.sales_hint_text;
    public static final int iconTint = R.color.sales_iconTint;
    public static final int on_primary = R.color.sales_on_primary;
    public static final int primary = R.color.sales_primary;
    public static final int primary_text = R.color.sales_primary_text;
    /**
     * section_collapsed and section_expanded form a pair, matching ic_section_collapsed and
     * ic_section_expanded in DrawableIds.
     */
    public static final int section_collapsed = R.color.sales_section_collapsed;
    public static final int section_expanded = R.color.sales_section_expanded;
    public static final int selected_hint = R.color.sales_selected_hint;
    public static final int selected_text = R.color.sales_selected_text;
    public static final int selected_unit_text = R.color.sales_selected_unit_text;
    public static final int stock_text = R.color.sales_stock_text;
    public static final int taskDone = R.color.sales_taskDone;
    public static final int taskPending = R.color.sales_taskPending;
    public static final int titleColor = R.color.sales_titleColor;
    public static final int torchOffColor = R.color.sales_torchOffColor;
    public static final int torchOnColor = R.color.sales_torchOnColor;
    public static final int unit_text = R.color.sales_unit_text;
    public static final int unit_text_selected = R.color.sales_unit_text_selected;

    /**
     * Private constructor; no instances.
     */
    private ColorIds() {
    }
}
