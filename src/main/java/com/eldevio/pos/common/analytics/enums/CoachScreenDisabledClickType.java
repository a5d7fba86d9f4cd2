package com.eldevio.pos.common.analytics.enums;

/**
 * The disabled part of the coach screen that was tapped. The value is what the events carry.
 */
public enum CoachScreenDisabledClickType {
    DUMMY_ITEMS("Dummy_Items"),
    DUMMY_PAYMENT_MODE("Dummy_Payment_Mode");

    private final String value;

    CoachScreenDisabledClickType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
