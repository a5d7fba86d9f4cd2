package com.eldevio.pos.common.analytics.enums;

/**
 * The type of a new business. The value is what the events carry.
 */
public enum CreateBusinessType {
    RETAIL("Retail"),
    RESTAURANT("Restaurant"),
    CAFE("Cafe"),
    BAKERY("Bakery"),
    FAST_FOOD("Fast_Food"),
    FOOD_TRUCK("Food_Truck"),
    PUB_BAR("Pub_Bar"),
    SERVICE("Service"),
    TRADER("Trader"),
    WHOLESALE("Wholesale"),
    OTHERS("Others");

    private final String value;

    CreateBusinessType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
