package com.eldevio.pos.common.extensions;

import com.eldevio.pos.common.analytics.enums.FileOrigin;

/**
 * The report that a report screen's key names (its report type, group or metric, e.g. "Low Stock",
 * "payment", "revenue", or an origin's own analytics value), as the FileOrigin its events and
 * exported files carry. An unknown or null key gives null.
 */
public final class StringExtensions {

    private StringExtensions() {
    }

    public static FileOrigin toFileOrigin(String key) {
        if (key == null) return null;
        for (FileOrigin origin : FileOrigin.values()) {
            if (origin.getValue().equalsIgnoreCase(key) || origin.name().equalsIgnoreCase(key)) return origin;
        }
        switch (key.toLowerCase()) {
            case "topstocks":
                return FileOrigin.TOP_STOCK;
            case "low stock":
                return FileOrigin.LOW_STOCK;
            case "expired stock":
                return FileOrigin.EXPIRED_STOCK;
            case "top category":
                return FileOrigin.TOP_CATEGORY;
            case "remaining stocks":
                return FileOrigin.REMAINING_STOCK;
            case "customer":
                return FileOrigin.CUSTOMERS;
            case "low ingredient":
                return FileOrigin.LOW_INGREDIENT;
            case "payment":
                return FileOrigin.PAYMENT_MODES;
            case "cashier":
                return FileOrigin.SOLD_BY;
            case "salescount":
                return FileOrigin.SALES_COUNT;
            case "avgsales":
                return FileOrigin.AVERAGE_SALE;
            default:
                return null;
        }
    }

    /** The origin of a chart grouped by this key ("payment", "cashier"). */
    public static FileOrigin toAnalyticsValue(String groupBy) {
        return toFileOrigin(groupBy);
    }

    /** The origin of a revenue report of this type ("revenue", "tax", ...), null when none. */
    public static FileOrigin orEmpty(String reportType) {
        return toFileOrigin(reportType);
    }
}
