package com.eldevio.pos.common.analytics.enums;

/**
 * How a page or sheet was closed. The value is what the events carry.
 */
public enum DismissedType {
    ;

    private final String value;

    DismissedType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }

    public String getLabel() {
        return value;
    }

    public String label() {
        return value;
    }
}
