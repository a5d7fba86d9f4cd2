package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped when the business type is other. The value is what the events carry.
 */
public enum OtherTypeCTA {
    ;

    private final String value;

    OtherTypeCTA(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
