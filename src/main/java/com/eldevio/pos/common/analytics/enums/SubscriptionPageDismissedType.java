package com.eldevio.pos.common.analytics.enums;

/**
 * What the subscription page was closed from. The value is what the events carry.
 */
public enum SubscriptionPageDismissedType {
    ;

    private final String value;

    SubscriptionPageDismissedType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
