package com.eldevio.pos.common.analytics.enums;

/**
 * The kind of item a scanned barcode matched. The value is what the events carry.
 */
public enum BarcodeItemType {
    ;

    private final String value;

    BarcodeItemType(String value) {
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
