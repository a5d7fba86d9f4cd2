/*
 * Lists the screens that open the item editor, each with the fixed string that analytics events
 * record; getValue, analyticsValue, getLabel and label all return that one string.
 */
package com.eldevio.pos.common.analytics.enums;

/**
 * Where the item editor was opened from. The value is what the events carry.
 */
public enum ItemCreationPageViewedFrom {
    /**
     * Carries the same string as ItemCreationPage.ITEM_COUNTER_PAGE.
     */
    ITEM_COUNTER_PAGE("Item_Counter_Page"),
    EDIT_ITEM("Edit_Item"),
    INCOMPLETE_ITEMS_SCREEN("Incomplete_Items_Screen"),
    REPORT_PAGE_LOW_STOCK("Report_Page_Low_Stock"),
    REPORT_PAGE_EXPIRED_STOCK("Report_Page_Expired_Stock"),
    MORE_PAGE_LOW_STOCK("More_Page_Low_Stock");

    private final String value;

    ItemCreationPageViewedFrom(String value) {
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
