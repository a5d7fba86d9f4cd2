package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on a sale charge. The value is what the events carry.
 */
public enum ChargeCtaType {
    ;

    private final String value;

    ChargeCtaType(String value) {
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
