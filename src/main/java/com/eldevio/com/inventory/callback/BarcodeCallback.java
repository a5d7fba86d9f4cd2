package com.eldevio.com.inventory.callback;

/**
 * Told when AddItemsActivity has taken a scanned barcode for the item itself.
 */
public interface BarcodeCallback {
    void onMainBarcodeScanned();
}
