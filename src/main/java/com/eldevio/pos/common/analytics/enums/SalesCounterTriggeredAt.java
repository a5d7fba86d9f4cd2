package com.eldevio.pos.common.analytics.enums;

/**
 * The screen a sales counter action started from. The value is what the events carry.
 */
public enum SalesCounterTriggeredAt {
    ;

    private final String value;

    SalesCounterTriggeredAt(String value) {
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
