package com.eldevio.pos.common.analytics.enums;

/**
 * Where a report limit was met. analyticsValue is what the events carry.
 */
public enum ReportEvent {
    REPORT_DATE_SELECT("Report_Date_Select"),
    REPORT_DATE_FILTER("Report_Date_Filter"),
    INVENTORY_ADD_NEW_SCAN_AND_SELL("Inventory_Add_New_Scan_And_Sell");

    private final String value;

    ReportEvent(String value) {
        this.value = value;
    }

    public String analyticsValue() {
        return value;
    }
}
