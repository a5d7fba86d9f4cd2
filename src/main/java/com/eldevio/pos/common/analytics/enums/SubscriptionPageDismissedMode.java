package com.eldevio.pos.common.analytics.enums;

/**
 * How the subscription page was closed. The value is what the events carry.
 */
public enum SubscriptionPageDismissedMode {
    ;

    private final String value;

    SubscriptionPageDismissedMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
