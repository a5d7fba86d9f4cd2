package com.eldevio.pos.common.analytics.enums;

/**
 * The kind of report view an event comes from. The value is what the events carry.
 */
public enum AnalyticsMetricType {
    REPORT_METRIC("Report_Metric"),
    RECEIPT_PAGE("Receipt_Page");

    private final String value;

    AnalyticsMetricType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
