package com.eldevio.pos.common.analytics.enums;

/**
 * The step of the onboarding demo sale. The value is what the events carry.
 */
public enum AnalyticsSalesEvent {
    SALES_COUNTER("Sales_Counter"),
    ITEM_SELECTION("Item_Selection"),
    ITEMS_ADDED("Items_Added"),
    ITEMS_NOT_ADDED("Items_Not_Added"),
    PAYMENT_SELECT("Payment_Select"),
    RECEIPTS("Receipts");

    private final String value;

    AnalyticsSalesEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
