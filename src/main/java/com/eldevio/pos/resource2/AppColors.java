/*
 * Gathers R.color ids as constants for the receipt screens; each holds an id to resolve through a
 * Context, not a colour value.
 */
package com.eldevio.pos.resource2;

import com.eldevio.pos.R;

/**
 * Colours of the receipt screens.
 */
public final class AppColors {
    /**
     * Sorted by name in character order, so the upper-case constants come before the camel-case
     * ones.
     */
    public static final int CHANGED_HEADER_BACKGROUND = R.color.changed_header_background;
    /**
     * PRIMARY points at receipts_primary and colorPrimary at color_primary: these are two separate
     * resources, not one colour under two names.
     */
    public static final int PRIMARY = R.color.receipts_primary;
    public static final int SELECTED_TAB_TEXT = R.color.selected_tab_text;
    public static final int TAB_BACKGROUND = R.color.tab_background;
    public static final int UNCHANGED_HEADER_BACKGROUND = R.color.unchanged_header_background;
    public static final int UNCHANGED_VALUE_TEXT = R.color.unchanged_value_text;
    public static final int addNewText = R.color.add_new_text;
    /**
     * addedBackground, changedBackground and removedBackground are three separate resources, as
     * are the changed and unchanged header backgrounds.
     */
    public static final int addedBackground = R.color.added_background;
    public static final int changedBackground = R.color.changed_background;
    public static final int chargeColor = R.color.charge_color;
    public static final int chargeText = R.color.charge_text;
    public static final int colorIcon = R.color.color_icon;
    public static final int colorInStock = R.color.color_in_stock;
    public static final int colorOutOfStock = R.color.color_out_of_stock;
    public static final int colorPrimary = R.color.color_primary;
    public static final int defaultColor = R.color.default_color;
    public static final int discountColor = R.color.discount_color;
    public static final int discountText = R.color.discount_text;
    public static final int neutralIcon = R.color.neutral_icon;
    public static final int paymentModeText = R.color.payment_mode_text;
    public static final int removedBackground = R.color.removed_background;
    public static final int statusText = R.color.status_text;

    private AppColors() {
    }
}
