package com.eldevio.pos.common.analytics.enums;

/**
 * Where the barcode page was opened from. The value is what the events carry.
 */
public enum BarcodePageViewedFrom {
    ;

    private final String value;

    BarcodePageViewedFrom(String value) {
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
