package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the sale success page. The value is what the events carry.
 */
public enum SalesSuccessPageCta {
    ;

    private final String value;

    SalesSuccessPageCta(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }

    public String getLabel() {
        return value;
    }

    public String label() {
        return value;
    }
}
