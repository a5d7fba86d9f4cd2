package com.eldevio.pos.common.analytics.enums;

/**
 * The time grouping of a frequency report. The value is what the events carry.
 */
public enum FrequencyMode {
    ;

    private final String value;

    FrequencyMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
