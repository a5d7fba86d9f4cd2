/*
 * Gathers colour resource ids for the older summary screens into static constants. Several names
 * share one id: collapsedColor, colorOnPrimary and colorUnselected all read white, while highShare
 * with highShareColor, lowShare with lowShareColor, and labelColor with orderCount each read one
 * colour.
 */
package com.eldevio.pos.report;

/**
 * Colours of the older summary screens and their lists. Each field reads R.
 */
public final class ColorRes {
    /**
     * Values are resource ids, not colour values; resolve one against a Context before painting
     * with it.
     */
    public static final int chartLabelColor = R.color.reportChartLabel;
    public static final int collapsedColor = R.color.white;
    public static final int colorDisabled = R.color.button_disabled;
    public static final int colorOnPrimary = R.color.white;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorUnselected = R.color.white;
    public static final int expandedColor = R.color.material_grey800;
    /**
     * percentHigh and percentLow read different resources from highPercentColor and
     * lowPercentColor, so the two pairs can differ in colour.
     */
    public static final int highPercentColor = R.color.report_percent_high;
    public static final int highShare = R.color.high_share_color;
    public static final int highShareColor = R.color.high_share_color;
    public static final int labelColor = R.color.report_quantity_text;
    public static final int lowPercentColor = R.color.report_percent_low;
    public static final int lowShare = R.color.low_share_color;
    public static final int lowShareColor = R.color.low_share_color;
    public static final int orderCount = R.color.report_quantity_text;
    public static final int percentHigh = R.color.percent_high;
    public static final int percentLow = R.color.percent_low;
    /**
     * sliceColor1 to sliceColor9 give the nine pie chart colours in order, the same nine ids that
     * ReportColors holds.
     */
    public static final int sliceColor1 = R.color.pie_chart_color_1;
    public static final int sliceColor2 = R.color.pie_chart_color_2;
    public static final int sliceColor3 = R.color.pie_chart_color_3;
    public static final int sliceColor4 = R.color.pie_chart_color_4;
    public static final int sliceColor5 = R.color.pie_chart_color_5;
    public static final int sliceColor6 = R.color.pie_chart_color_6;
    public static final int sliceColor7 = R.color.pie_chart_color_7;
    public static final int sliceColor8 = R.color.pie_chart_color_8;
    public static final int sliceColor9 = R.color.pie_chart_color_9;
    public static final int sortContrast = R.color.sort_contrast;
    public static final int sortSelected = R.color.sort_selected;
    public static final int sortUnselectedText = R.color.sort_unselected_text;
    public static final int stockWarning = R.color.report_stock_warning;

    /**
     * The private constructor blocks instances from outside; the class only holds constants.
     */
    private ColorRes() {
    }
}
