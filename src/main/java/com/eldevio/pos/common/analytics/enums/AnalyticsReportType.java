package com.eldevio.pos.common.analytics.enums;

/**
 * The date filter a report shows. The value is what the events carry.
 */
public enum AnalyticsReportType {
    TODAY("Today"),
    YESTERDAY("Yesterday"),
    DATE_SELECT("Date_Select"),
    THIS_WEEK("This_Week"),
    LAST_WEEK("Last_Week"),
    THIS_MONTH("This_Month"),
    LAST_MONTH("Last_Month"),
    THIS_YEAR("This_Year"),
    LAST_YEAR("Last_Year"),
    RANGE("Range");

    private final String value;

    AnalyticsReportType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
