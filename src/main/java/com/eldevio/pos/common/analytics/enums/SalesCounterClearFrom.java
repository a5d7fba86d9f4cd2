package com.eldevio.pos.common.analytics.enums;

/**
 * Where the sales counter was cleared from. The value is what the events carry.
 */
public enum SalesCounterClearFrom {
    ;

    private final String value;

    SalesCounterClearFrom(String value) {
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
