package com.eldevio.pos.common.analytics.enums;

/**
 * Which events the nudge service receives. The value is what the events carry.
 */
public enum EventLogType {
    SELECTIVE("Selective");

    private final String value;

    EventLogType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
