package com.eldevio.pos.common.analytics.enums;

/**
 * The flow a business is created in. The value is what the events carry.
 */
public enum BusinessCreationNavType {
    ONBOARDING("Onboarding");

    private final String value;

    BusinessCreationNavType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
