package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the new item page that a scan opens. The value is what the events carry.
 */
public enum BarcodeNewItemPageCta {
    ADVANCE_PROPERTIES("Advance_Properties"),
    SELECT_ITEM("Select_Item"),
    DISMISS("Dismiss");

    private final String value;

    BarcodeNewItemPageCta(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }

    public String getLabel() {
        return value;
    }

    public String label() {
        return value;
    }
}
