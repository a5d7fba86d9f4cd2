package com.eldevio.pos.common.analytics.enums;

/**
 * The subscription state of a business. The value is what the events carry.
 */
public enum SubscriptionStatus {
    ;

    private final String value;

    SubscriptionStatus(String value) {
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
