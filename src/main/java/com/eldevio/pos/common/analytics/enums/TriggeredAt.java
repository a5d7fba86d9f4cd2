package com.eldevio.pos.common.analytics.enums;

/**
 * Where a plan limit was met and its paywall shown. The value is what the events carry.
 */
public enum TriggeredAt {
    ITEM_COUNTER_PAGE_NEW_ITEM_CTA("Item_Counter_Page_New_Item_CTA"),
    INVENTORY_ADD_NEW_SCAN_AND_SELL("Inventory_Add_New_Scan_And_Sell"),
    REPORT_DATE_SELECT("Report_Date_Select"),
    REPORT_DATE_FILTER("Report_Date_Filter"),
    ADVANCED_REPORT_VIEW("Advanced_Report_View");

    private final String value;

    TriggeredAt(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
