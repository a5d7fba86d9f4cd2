package com.eldevio.pos.salescounter;

/**
 * Colours of the sales counter. Each field reads R.
 */
public final class ColorIds {
    public static final int accent = R.color.accent;
    public static final int chargeColor = R.color.chargeColor;
    public static final int defaultText = R.color.defaultText;
    public static final int dialogWidgetColor = R.color.dialogWidgetColor;
    public static final int discountColor = R.color.discountColor;
    public static final int hint = R.color.hint;
    public static final int hint_selected = R.color.hint_selected;
    public static final int hint_text = R.color.hint_text;
    public static final int iconTint = R.color.iconTint;
    public static final int on_primary = R.color.on_primary;
    public static final int primary = R.color.primary;
    public static final int primary_text = R.color.primary_text;
    public static final int section_collapsed = R.color.section_collapsed;
    public static final int section_expanded = R.color.section_expanded;
    public static final int selected_hint = R.color.selected_hint;
    public static final int selected_text = R.color.selected_text;
    public static final int selected_unit_text = R.color.selected_unit_text;
    public static final int stock_text = R.color.stock_text;
    public static final int taskDone = R.color.taskDone;
    public static final int taskPending = R.color.taskPending;
    public static final int titleColor = R.color.titleColor;
    public static final int torchOffColor = R.color.torchOffColor;
    public static final int torchOnColor = R.color.torchOnColor;
    public static final int unit_text = R.color.unit_text;
    public static final int unit_text_selected = R.color.unit_text_selected;

    private ColorIds() {
    }
}
