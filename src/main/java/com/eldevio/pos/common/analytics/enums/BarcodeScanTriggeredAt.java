package com.eldevio.pos.common.analytics.enums;

/**
 * The screen a barcode scan was started from. The value is what the events carry.
 */
public enum BarcodeScanTriggeredAt {
    SALES_COUNTER("Sales_Counter"),
    INVENTORY_MANAGEMENT("Inventory_Management");

    private final String value;

    BarcodeScanTriggeredAt(String value) {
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
