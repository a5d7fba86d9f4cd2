package com.eldevio.pos.common.analytics.enums;

/**
 * The sort of a report list. The value is what the events carry.
 */
public enum SortType {
    SORT_TOTAL_HIGH_TO_LOW("Sort_Total_High_To_Low"),
    SORT_TOTAL_LOW_TO_HIGH("Sort_Total_Low_To_High"),
    SORT_RECEIPT_COUNT_HIGH_TO_LOW("Sort_Receipt_Count_High_To_Low"),
    SORT_RECEIPT_COUNT_LOW_TO_HIGH("Sort_Receipt_Count_Low_To_High"),
    SORT_QUANTITY("Sort_Quantity"),
    SORT_PRICE("Sort_Price");

    private final String value;

    SortType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
