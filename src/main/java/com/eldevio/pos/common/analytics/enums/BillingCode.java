package com.eldevio.pos.common.analytics.enums;

/**
 * The billing code of a plan. The value is what the events carry.
 */
public enum BillingCode {
    ;

    private final String value;

    BillingCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
