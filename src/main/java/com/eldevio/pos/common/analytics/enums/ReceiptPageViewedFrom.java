package com.eldevio.pos.common.analytics.enums;

/**
 * The screen a receipt was opened from. The value is what the events carry.
 */
public enum ReceiptPageViewedFrom {
    INVENTORY_HISTORY("Inventory_History"),
    REPORT_METRIC("Report_Metric");

    private final String value;

    ReceiptPageViewedFrom(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
