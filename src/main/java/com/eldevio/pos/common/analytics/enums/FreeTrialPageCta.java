package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the free trial page. The value is what the events carry.
 */
public enum FreeTrialPageCta {
    ;

    private final String value;

    FreeTrialPageCta(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
