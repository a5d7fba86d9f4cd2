package com.eldevio.pos.common.analytics.enums;

/**
 * The first-day nudge a new user is shown, as the experiment picks it. The value is what the events carry.
 */
public enum D0NudgeType {
    SEARCH("Search"),
    ADD_ITEM("Add_Item"),
    SCAN_AND_SELL("Scan_And_Sell"),
    NONE("None");

    private final String value;

    D0NudgeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
