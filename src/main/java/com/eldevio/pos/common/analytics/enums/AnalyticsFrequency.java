package com.eldevio.pos.common.analytics.enums;

/**
 * The time grouping of a revenue report. The value is what the events carry.
 */
public enum AnalyticsFrequency {
    HOURLY("Hourly"),
    WEEKLY("Weekly"),
    MONTHLY("Monthly");

    private final String value;

    AnalyticsFrequency(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
