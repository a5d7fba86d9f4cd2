package com.eldevio.pos.common.analytics.enums;

/**
 * An inventory health tracker (the detail an item lacks), found by the tracker's stored name.
 * build() gives what the events carry.
 */
public enum ItemTrackerEvent {
    STOCK_QUANTITY("stock_quantity", "Stock_Quantity"),
    LOW_STOCK_ALERT("low_stock_alert", "Low_Stock_Alert"),
    COST_PRICE("cost_price", "Cost_Price"),
    EXPIRY_DATE("expiry_date", "Expiry_Date"),
    EXPIRY_DATE_ALERT("expiry_date_alert", "Expiry_Date_Alert"),
    BARCODE("barcode", "Barcode");

    private final String tracker;
    private final String value;

    ItemTrackerEvent(String tracker, String value) {
        this.tracker = tracker;
        this.value = value;
    }

    /**
     * The tracker with this stored name, or null for a name that is not a tracker.
     */
    public static ItemTrackerEvent fromName(String name) {
        for (ItemTrackerEvent event : values()) {
            if (event.tracker.equals(name)) return event;
        }
        return null;
    }

    public static ItemTrackerEvent fromTracker(String tracker) {
        return fromName(tracker);
    }

    public String getTracker() {
        return tracker;
    }

    public String build() {
        return value;
    }
}
