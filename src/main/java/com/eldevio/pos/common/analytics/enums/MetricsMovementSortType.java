package com.eldevio.pos.common.analytics.enums;

/**
 * The sort of a stock movement report. The value is what the events carry.
 */
public enum MetricsMovementSortType {
    ;

    private final String value;

    MetricsMovementSortType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
