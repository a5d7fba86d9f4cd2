package com.eldevio.pos.common.analytics.enums;

/**
 * What brought up the paywall. The value is what the events carry.
 */
public enum PaywallSource {
    STAFF_LIMIT_PAYWALL("Staff_Limit_Paywall");

    private final String value;

    PaywallSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
