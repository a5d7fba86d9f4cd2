package com.eldevio.pos.common.analytics.enums;

/**
 * The sales a report covers. The value is what the events carry.
 */
public enum SaleType {
    POS("POS"),
    STORE_FRONT("Store_Front");

    private final String value;

    SaleType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
