package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on a sales counter item. The value is what the events carry.
 */
public enum SalesCounterItemCta {
    ;

    private final String value;

    SalesCounterItemCta(String value) {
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
