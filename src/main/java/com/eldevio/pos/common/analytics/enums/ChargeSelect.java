package com.eldevio.pos.common.analytics.enums;

/**
 * How a sale charge was chosen. The value is what the events carry.
 */
public enum ChargeSelect {
    ;

    private final String value;

    ChargeSelect(String value) {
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
