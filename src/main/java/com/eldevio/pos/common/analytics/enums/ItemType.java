package com.eldevio.pos.common.analytics.enums;

/**
 * The kind of item tapped on the sales counter. The value is what the events carry.
 */
public enum ItemType {
    ;

    private final String value;

    ItemType(String value) {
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
