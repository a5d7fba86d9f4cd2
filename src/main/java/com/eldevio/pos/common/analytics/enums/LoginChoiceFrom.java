package com.eldevio.pos.common.analytics.enums;

/**
 * Where the sign-in choice was shown from. The value is what the events carry.
 */
public enum LoginChoiceFrom {
    ;

    private final String value;

    LoginChoiceFrom(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
