package com.eldevio.pos.common.analytics.enums;

/**
 * The plan a business is on. The value is what the events carry.
 */
public enum PlanStatus {
    FREE_PLAN("Free_Plan"),
    PREMIUM("Premium"),
    PREMIUM_TRIAL("Premium_Trial"),
    PREMIUM_TRIAL_EXPIRED("Premium_Trial_Expired");

    private final String value;

    PlanStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
