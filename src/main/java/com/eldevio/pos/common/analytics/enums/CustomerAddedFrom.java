package com.eldevio.pos.common.analytics.enums;

/**
 * Where a customer was added to a sale from. The value is what the events carry.
 */
public enum CustomerAddedFrom {
    ;

    private final String value;

    CustomerAddedFrom(String value) {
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
