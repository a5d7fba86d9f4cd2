package com.eldevio.pos.common.analytics.enums;

/**
 * How the payment selection was closed. The value is what the events carry.
 */
public enum PaymentSelectDismissedType {
    ;

    private final String value;

    PaymentSelectDismissedType(String value) {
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
