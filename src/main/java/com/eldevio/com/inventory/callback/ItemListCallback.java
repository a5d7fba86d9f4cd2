package com.eldevio.com.inventory.callback;

/**
 * An item list page of InventoryMainActivity, told when its tab is chosen and when the items
 * change.
 */
public interface ItemListCallback {
    void refreshItems();

    void onTabSelected(boolean isSelected);

    void onDataChanged();
}
