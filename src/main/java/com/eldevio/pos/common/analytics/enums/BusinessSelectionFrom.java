package com.eldevio.pos.common.analytics.enums;

/**
 * Where the business list was opened from. The value is what the events carry.
 */
public enum BusinessSelectionFrom {
    MULTI_LOGIN_RESTRICTION_SCREEN("Multi_Login_Restriction_Screen");

    private final String value;

    BusinessSelectionFrom(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
