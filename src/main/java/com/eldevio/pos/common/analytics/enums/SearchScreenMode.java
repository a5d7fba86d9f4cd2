package com.eldevio.pos.common.analytics.enums;

/**
 * The mode the item search screen opens in. The value is what the events carry.
 */
public enum SearchScreenMode {
    ;

    private final String value;

    SearchScreenMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
