package com.eldevio.pos.common.analytics.enums;

/**
 * The mode the item search screen opens in. The value is what the events carry.
 */
public enum SearchScreenMode {
    /** From the sell screen: what is found is added to the sale. */
    SELL("Sell");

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
