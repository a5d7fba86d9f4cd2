package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the multi-login wall. The value is what the events carry.
 */
public enum MultiLoginWallCTA {
    ;

    private final String value;

    MultiLoginWallCTA(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }

    public String getLabel() {
        return value;
    }

    public String label() {
        return value;
    }
}
