package com.eldevio.com.inventory.callback;

/**
 * The open price-unit sheet: it takes a barcode scanned for its unit, and hears when the item's
 * units change or a scan is cancelled.
 */
public interface BarcodeListener {
    void onBarcodeScanned(String barcode);

    default void onUnitsChanged() {
    }

    void onCancel();
}
