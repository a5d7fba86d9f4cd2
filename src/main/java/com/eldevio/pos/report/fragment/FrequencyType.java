package com.eldevio.pos.report.fragment;

/**
 * The period that a revenue page groups sales by; its lowercase name is the page's frequency key.
 */
public enum FrequencyType {
    HOURLY,
    WEEKLY,
    MONTHLY
}
