package com.eldevio.pos.common.analytics.enums;

/**
 * The sort a report list is shown in. The value is what the events carry.
 */
public enum AnalyticsSortOption {
    SORT_TOTAL_HIGH_TO_LOW("Sort_Total_High_To_Low"),
    SORT_TOTAL_LOW_TO_HIGH("Sort_Total_Low_To_High"),
    SORT_RECEIPT_COUNT_HIGH_TO_LOW("Sort_Receipt_Count_High_To_Low"),
    SORT_RECEIPT_COUNT_LOW_TO_HIGH("Sort_Receipt_Count_Low_To_High");

    private final String value;

    AnalyticsSortOption(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
