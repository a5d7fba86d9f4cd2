package com.eldevio.pos.common.analytics.enums;

/**
 * Whether a business was chosen first or switched to. The value is what the events carry.
 */
public enum BusinessSelectionType {
    SELECT("Select"),
    SWITCH("Switch");

    private final String value;

    BusinessSelectionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
