package com.eldevio.com.inventory;

/**
 * Inventory resource ids that other screens use.
 */
public final class InventoryIds {
    private InventoryIds() {
    }

    public static final int emptyLayout = R.id.empty_layout;
}
