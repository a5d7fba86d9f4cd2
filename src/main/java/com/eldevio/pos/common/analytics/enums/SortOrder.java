package com.eldevio.pos.common.analytics.enums;

/**
 * The order of a report list. The value is what the events carry.
 */
public enum SortOrder {
    HIGH_TO_LOW("High_To_Low"),
    LOW_TO_HIGH("Low_To_High");

    private final String value;

    SortOrder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
