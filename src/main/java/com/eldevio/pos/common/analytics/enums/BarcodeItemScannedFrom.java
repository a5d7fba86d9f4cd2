package com.eldevio.pos.common.analytics.enums;

/**
 * Where a barcode was scanned from. The value is what the events carry.
 */
public enum BarcodeItemScannedFrom {
    ;

    private final String value;

    BarcodeItemScannedFrom(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }

    public String getLabel() {
        return value;
    }

    public String label() {
        return value;
    }
}
