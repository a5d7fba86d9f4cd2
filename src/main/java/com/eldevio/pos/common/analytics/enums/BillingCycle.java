package com.eldevio.pos.common.analytics.enums;

/**
 * The billing cycle of a plan. The value is what the events carry.
 */
public enum BillingCycle {
    ;

    private final String value;

    BillingCycle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
