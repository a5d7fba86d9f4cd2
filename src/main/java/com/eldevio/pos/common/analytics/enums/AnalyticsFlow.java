package com.eldevio.pos.common.analytics.enums;

/**
 * The flow a screen is shown in. The value is what the events carry.
 */
public enum AnalyticsFlow {
    ONBOARDING("Onboarding");

    private final String value;

    AnalyticsFlow(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
