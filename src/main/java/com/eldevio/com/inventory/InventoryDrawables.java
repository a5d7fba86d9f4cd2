package com.eldevio.com.inventory;

/**
 * Inventory resource ids that other screens use.
 */
public final class InventoryDrawables {
    private InventoryDrawables() {
    }

    public static final int dialog_background = R.drawable.dialog_background;
}
