package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the save for later sheet. The value is what the events carry.
 */
public enum SaveForLaterCta {
    ;

    private final String value;

    SaveForLaterCta(String value) {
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
