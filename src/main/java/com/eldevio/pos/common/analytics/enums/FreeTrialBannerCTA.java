package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the free trial banner. The value is what the events carry.
 */
public enum FreeTrialBannerCTA {
    ;

    private final String value;

    FreeTrialBannerCTA(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
