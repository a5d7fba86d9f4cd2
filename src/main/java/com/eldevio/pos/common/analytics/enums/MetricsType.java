package com.eldevio.pos.common.analytics.enums;

/**
 * The report metric a list was opened from. analyticsValue is what the events carry.
 */
public enum MetricsType {
    TABLE("Table");

    private final String value;

    MetricsType(String value) {
        this.value = value;
    }

    public String analyticsValue() {
        return value;
    }
}
