/*
 * Collects colour resource ids for buttons, dialogs, tabs, text, the scanned item card and the
 * inventory health bands. Each field is a copy of an R.color id.
 */
package com.eldevio.pos.common;


/**
 * The colour and drawable resources that the common screens use.
 */
public final class ColorRes {
    public static final int button_disabled = R.color.button_disabled;
    public static final int button_enabled = R.color.button_enabled;
    public static final int buttonDisabledBackground = R.color.button_disabled_background;
    public static final int buttonDisabledText = R.color.button_disabled_text;
    public static final int buttonEnabledBackground = R.color.button_enabled_background;
    public static final int buttonEnabledText = R.color.button_enabled_text;
    public static final int DIALOG_BACKGROUND = R.color.dialog_background;
    public static final int tabIconTint = R.color.tab_icon_tint;
    public static final int text_selected = R.color.text_selected;
    public static final int text_unselected = R.color.text_unselected;

    // The scanned item card (ui.ScannedCard).
    public static final int quick_add_background = R.color.quick_add_background;

    // The score bands of ui.InventoryHealthCardView, from poor to excellent.
    public static final int colorCritical = R.color.inventory_health_critical;
    /**
     * Each band field holds a colour id, not an ARGB value. Resolve it with Context.getColor or
     * ContextCompat.getColor before painting.
     */
    public static final int colorLow = R.color.inventory_health_low;
    public static final int colorMedium = R.color.inventory_health_medium;
    public static final int colorGood = R.color.inventory_health_good;

    /**
     * The private constructor blocks instances, leaving only the static fields to use.
     */
    private ColorRes() {
    }
}
