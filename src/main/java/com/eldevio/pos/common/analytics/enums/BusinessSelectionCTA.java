package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the business list. The value is what the events carry.
 */
public enum BusinessSelectionCTA {
    ;

    private final String value;

    BusinessSelectionCTA(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
