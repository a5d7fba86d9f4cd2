package com.eldevio.com.inventory;

/**
 * Inventory resource ids that other screens use.
 */
public final class InventoryStringRes {
    private InventoryStringRes() {
    }

    public static final int downloadSuccessMessage = R.string.download_success_message;
}
