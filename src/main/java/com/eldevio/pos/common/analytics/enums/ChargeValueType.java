package com.eldevio.pos.common.analytics.enums;

/**
 * Whether a sale charge is an amount or a percentage. The value is what the events carry.
 */
public enum ChargeValueType {
    ;

    private final String value;

    ChargeValueType(String value) {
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
