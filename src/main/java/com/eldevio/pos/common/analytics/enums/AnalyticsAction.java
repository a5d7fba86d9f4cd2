package com.eldevio.pos.common.analytics.enums;

/**
 * What the user did with a quick item update card. The value is what the events carry.
 */
public enum AnalyticsAction {
    SAVE("Save"),
    LATER("Later"),
    DISCARD("Discard"),
    CANCEL("Cancel");

    private final String value;

    AnalyticsAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
