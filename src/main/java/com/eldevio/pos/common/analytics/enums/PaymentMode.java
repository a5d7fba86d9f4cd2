package com.eldevio.pos.common.analytics.enums;

/**
 * The payment mode of a sale. The value is what the events carry.
 */
public enum PaymentMode {
    ;

    private final String value;

    PaymentMode(String value) {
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
