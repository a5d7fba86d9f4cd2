package com.eldevio.pos.common.analytics.enums;

/**
 * The report metric a list was opened from. The value is what the events carry.
 */
public enum MetricsType {
    TABLE("Table");

    private final String value;

    MetricsType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
