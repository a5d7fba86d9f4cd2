package com.eldevio.pos.common.analytics.enums;

/**
 * The button tapped on the staff limit paywall. The value is what the events carry.
 */
public enum StaffPaywallButtonType {
    ;

    private final String value;

    StaffPaywallButtonType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
