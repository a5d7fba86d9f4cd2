/*
 * Holds the R.color ids of the income and expense screens as int constants; each one is an id to
 * resolve into a colour, not an ARGB value.
 */
package com.eldevio.pos.resources;

import com.eldevio.pos.R;

/**
 * Colours of the income and expense screens.
 */
public final class ColorIds {
    public static final int addItem = R.color.expense_add_item;
    public static final int datePlaceholder = R.color.date_placeholder;
    public static final int dateText = R.color.date_text;
    public static final int disabledIcon = R.color.disabled_icon;
    public static final int expense = R.color.expense_color;
    public static final int iconTint = R.color.icon_tint;
    public static final int income = R.color.income_color;
    public static final int negativeAmount = R.color.negative_amount;
    public static final int positiveAmount = R.color.positive_amount;

    /**
     * Private, so the class is never instantiated.
     */
    private ColorIds() {
    }
}
