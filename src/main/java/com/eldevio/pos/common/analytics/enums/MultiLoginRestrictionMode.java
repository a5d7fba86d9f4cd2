package com.eldevio.pos.common.analytics.enums;

/**
 * The multi-login restriction in force. The value is what the events carry.
 */
public enum MultiLoginRestrictionMode {
    ;

    private final String value;

    MultiLoginRestrictionMode(String value) {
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
