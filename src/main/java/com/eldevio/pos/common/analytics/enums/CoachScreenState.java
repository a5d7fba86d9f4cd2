package com.eldevio.pos.common.analytics.enums;

/**
 * The step of the onboarding coach screen. The value is what the events carry.
 */
public enum CoachScreenState {
    ITEM_SELECTION("Item_Selection"),
    ITEMS_ADDED("Items_Added");

    private final String value;

    CoachScreenState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
