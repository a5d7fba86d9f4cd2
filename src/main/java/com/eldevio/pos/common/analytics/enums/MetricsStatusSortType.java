package com.eldevio.pos.common.analytics.enums;

/**
 * The sort of a stock status report. The value is what the events carry.
 */
public enum MetricsStatusSortType {
    ;

    private final String value;

    MetricsStatusSortType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
