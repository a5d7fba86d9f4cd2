/*
 * Gives colour resource ids readable names in one place, as constants copied from R.color. Some
 * names share a resource: titleColor and dialogTitle both point at park_dialog_title, so editing
 * that colour changes both.
 */
package com.eldevio.pos.park;

import com.eldevio.pos.R;

/**
 * Colours of the parked-sale, table and captain-ordering screens.
 */
public final class ColorResources {

    public static final int titleColor = R.color.park_dialog_title;
    public static final int dialogTitle = R.color.park_dialog_title;
    /**
     * These fields hold resource ids, not colour values, so they must be resolved through the
     * resources, for example with ContextCompat.getColor, before use in painting.
     */
    public static final int occupiedBackground = R.color.table_occupied_background;
    public static final int occupiedText = R.color.table_occupied_text;
    public static final int emptyBackground = R.color.table_empty_background;
    public static final int emptyText = R.color.table_empty_text;
    public static final int activeBackground = R.color.table_cart_active_background;
    public static final int accentColor = R.color.table_accent;
    public static final int normalText = R.color.table_normal_text;
    public static final int normalValue = R.color.table_normal_value;
    public static final int increasedCardColor = R.color.table_increased_card;
    public static final int decreasedCardColor = R.color.table_decreased_card;
    public static final int neutralColor = R.color.table_neutral;
    public static final int primaryTextColor = R.color.table_primary_text;
    public static final int secondaryTextColor = R.color.table_secondary_text;
}
