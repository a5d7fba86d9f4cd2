package com.eldevio.pos.common.analytics.enums;

/**
 * A tab of the home screen. The value is what the events carry.
 */
public enum HomeNavigationTab {
    ;

    private final String value;

    HomeNavigationTab(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
