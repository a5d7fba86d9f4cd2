package com.eldevio.pos.common.analytics.enums;

/**
 * How the user signed in. The value is what the events carry.
 */
public enum AuthMedium {
    GOOGLE_AUTH("Google_Auth");

    private final String value;

    AuthMedium(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
