package com.eldevio.pos.common.analytics.enums;

/**
 * The kind of sale charge. The value is what the events carry.
 */
public enum SaleChargeType {
    ;

    private final String value;

    SaleChargeType(String value) {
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
