package com.eldevio.pos.common.analytics.enums;

/**
 * The date control tapped. The value is what the events carry.
 */
public enum DateNavigator {
    ;

    private final String value;

    DateNavigator(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
