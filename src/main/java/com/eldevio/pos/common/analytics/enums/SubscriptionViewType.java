package com.eldevio.pos.common.analytics.enums;

/**
 * The version of the subscription page. The value is what the events carry.
 */
public enum SubscriptionViewType {
    NEW("New");

    private final String value;

    SubscriptionViewType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
