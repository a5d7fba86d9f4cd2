package com.eldevio.pos.common.analytics.enums;

/**
 * Whether the home page was reached by a new or a returning user. The value is what the events carry.
 */
public enum HomePageViewedAction {
    NEW_USER("New_User");

    private final String value;

    HomePageViewedAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
