package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the report sharing page. The value is what the events carry.
 */
public enum ReportSharingCTA {
    ;

    private final String value;

    ReportSharingCTA(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
