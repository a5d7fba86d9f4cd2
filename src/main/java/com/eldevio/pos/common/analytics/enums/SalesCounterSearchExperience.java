package com.eldevio.pos.common.analytics.enums;

/**
 * The version of the sales counter's item search. The value is what the events carry.
 */
public enum SalesCounterSearchExperience {
    V2("V2");

    private final String value;

    SalesCounterSearchExperience(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
