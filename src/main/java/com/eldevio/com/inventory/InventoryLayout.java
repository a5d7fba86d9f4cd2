package com.eldevio.com.inventory;

/**
 * Inventory resource ids that other screens use.
 */
public final class InventoryLayout {
    private InventoryLayout() {
    }

    public static final int remainingStocksLayout = R.layout.fragment_remaining_stocks;
}
