package com.eldevio.pos.common.analytics.enums;

/**
 * The sales a report is drawn from. The value is what the events carry.
 */
public enum AnalyticsReportSource {
    POS("POS"),
    STORE_FRONT("Store_Front");

    private final String value;

    AnalyticsReportSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
