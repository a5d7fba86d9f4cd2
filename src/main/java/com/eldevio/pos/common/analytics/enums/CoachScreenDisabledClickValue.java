package com.eldevio.pos.common.analytics.enums;

/**
 * The value of a disabled coach screen tap. The value is what the events carry.
 */
public enum CoachScreenDisabledClickValue {
    ;

    private final String value;

    CoachScreenDisabledClickValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
