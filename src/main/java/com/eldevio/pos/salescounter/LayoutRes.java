package com.eldevio.pos.salescounter;

/**
 * Layouts of the Kotlin counter screens. Each field reads R.
 */
public final class LayoutRes {
    public static final int FRAGMENT_QUICK_ITEM_UPDATE = R.layout.fragment_quick_item_update;
    public static final int activity_receipt_setting = R.layout.activity_receipt_settings;
    public static final int fractionSelect = R.layout.fragment_fraction_select;
    public static final int fragment_enter_quantity = R.layout.fragment_enter_quantity;

    private LayoutRes() {
    }
}
