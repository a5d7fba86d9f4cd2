package com.eldevio.pos.common.analytics.enums;

/**
 * How a quick item update session ended. The value is what the events carry.
 */
public enum TrackerStatus {
    COMPLETED("Completed"),
    CANCELLED("Cancelled");

    private final String value;

    TrackerStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
