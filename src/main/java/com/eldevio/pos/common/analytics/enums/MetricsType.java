/*
 * Maps each report metric to the fixed string that analytics events record; getValue and
 * analyticsValue return that one string.
 */
package com.eldevio.pos.common.analytics.enums;

/**
 * The report metric a list was opened from. The value is what the events carry.
 */
public enum MetricsType {
    /**
     * The seventeen constants and their strings equal FileOrigin's, so a report records the same
     * string in either enum, e.g. LOW_STOCK gives "Low_Stock" in both.
     */
    TABLE("Table"),
    REMAINING_STOCK("Remaining_Stock"),
    LOW_STOCK("Low_Stock"),
    EXPIRED_STOCK("Expired_Stock"),
    TOP_CATEGORY("Top_Category"),
    TOP_STOCK_BY_TOP_CATEGORY("Top_Stock_By_Top_Category"),
    TOP_STOCK("Top_Stock"),
    CUSTOMERS("Customers"),
    LOW_INGREDIENT("Low_Ingredient"),
    PAYMENT_MODES("Payment_Modes"),
    SOLD_BY("Sold_By"),
    REVENUE("Revenue"),
    SALES_COUNT("Sales_Count"),
    AVERAGE_SALE("Average_Sale"),
    TAX("Tax"),
    DISCOUNT("Discount"),
    PROFIT("Profit");

    private final String value;

    MetricsType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
