package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the staff join page. The value is what the events carry.
 */
public enum StaffJoinCTA {
    ;

    private final String value;

    StaffJoinCTA(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
