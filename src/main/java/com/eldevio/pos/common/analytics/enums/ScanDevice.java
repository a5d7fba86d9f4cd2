package com.eldevio.pos.common.analytics.enums;

/**
 * The device a barcode was scanned with. The value is what the events carry.
 */
public enum ScanDevice {
    ;

    private final String value;

    ScanDevice(String value) {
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
