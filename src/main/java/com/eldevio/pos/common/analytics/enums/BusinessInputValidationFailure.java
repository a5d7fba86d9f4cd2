package com.eldevio.pos.common.analytics.enums;

/**
 * The business detail that failed its check. The value is what the events carry.
 */
public enum BusinessInputValidationFailure {
    ;

    private final String value;

    BusinessInputValidationFailure(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
