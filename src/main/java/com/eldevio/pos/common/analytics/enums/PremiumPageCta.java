package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the premium page. The value is what the events carry.
 */
public enum PremiumPageCta {
    ;

    private final String value;

    PremiumPageCta(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
