package com.eldevio.pos.common.analytics.enums;

/**
 * Where the free plan details were opened from. The value is what the events carry.
 */
public enum FreePlanDetailsTrigger {
    ;

    private final String value;

    FreePlanDetailsTrigger(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
