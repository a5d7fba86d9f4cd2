package com.eldevio.pos.common.analytics.enums;

/**
 * Where the multi-login wall was shown from. The value is what the events carry.
 */
public enum MultiLoginWallViewedFrom {
    ;

    private final String value;

    MultiLoginWallViewedFrom(String value) {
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
