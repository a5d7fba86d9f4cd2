package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the incomplete items page. The value is what the events carry.
 */
public enum InventoryHealthEvent {
    ITEM_CARD("Item_Card"),
    SHARE("Share"),
    CUSTOMIZE("Customize"),
    LATER("Later");

    private final String value;

    InventoryHealthEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
