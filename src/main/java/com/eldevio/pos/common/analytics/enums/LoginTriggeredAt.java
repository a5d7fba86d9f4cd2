package com.eldevio.pos.common.analytics.enums;

/**
 * The sign-in option tapped. The value is what the events carry.
 */
public enum LoginTriggeredAt {
    ;

    private final String value;

    LoginTriggeredAt(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
