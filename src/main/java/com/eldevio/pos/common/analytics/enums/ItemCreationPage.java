package com.eldevio.pos.common.analytics.enums;

/**
 * The screen that opens the item editor, passed in its "Item_Creation_Page_Viewed_From" extra.
 * The value is what the events carry.
 */
public enum ItemCreationPage {
    ITEM_COUNTER_PAGE("Item_Counter_Page"),
    ACTIVITY_LOG("Activity_Log"),
    BARCODE_QUICK_ADD("Barcode_Quick_Add"),
    REPORT_PAGE_REMAINING_STOCK("Report_Page_Remaining_Stock");

    private final String value;

    ItemCreationPage(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }

    public String toPageName() {
        return value;
    }
}
