package com.eldevio.pos.common.analytics.enums;

/**
 * The kind of subscription page. The value is what the events carry.
 */
public enum SubscriptionPageType {
    SUBSCRIPTION_FREE_TRIAL_PAGE("Subscription_Free_Trial_Page");

    private final String value;

    SubscriptionPageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
