package com.eldevio.pos.common.analytics.enums;

/**
 * How the multi-login wall was closed. The value is what the events carry.
 */
public enum MultiLoginDismissType {
    ;

    private final String value;

    MultiLoginDismissType(String value) {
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
