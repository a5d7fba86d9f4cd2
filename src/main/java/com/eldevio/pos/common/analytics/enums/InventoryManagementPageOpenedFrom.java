package com.eldevio.pos.common.analytics.enums;

/**
 * Where inventory management was opened from. The value is what the events carry.
 */
public enum InventoryManagementPageOpenedFrom {
    MORE_PAGE("More_Page");

    private final String value;

    InventoryManagementPageOpenedFrom(String value) {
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
