package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the sales counter layout. The value is what the events carry.
 */
public enum SalesCounterLayoutCta {
    ;

    private final String value;

    SalesCounterLayoutCta(String value) {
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
