package com.eldevio.pos.common.analytics.enums;

/**
 * How a customer was added to a sale. The value is what the events carry.
 */
public enum CustomerAddType {
    ;

    private final String value;

    CustomerAddType(String value) {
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
