/*
 * Holds colour resource ids as static constants: nine pie slice colours, the sort sheet's
 * contrast, selected, selected background and unselected text colours, and a value line colour.
 */
package com.eldevio.pos.report;

/**
 * Colours of the report charts and sort sheets.
 */
public final class ReportColors {

    /**
     * The nine slice ids match the sliceColor fields of ColorRes, so both classes resolve to the
     * same colours.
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
    public static final int sort_contrast = R.color.sort_contrast;
    public static final int sort_selected = R.color.sort_selected;
    public static final int sort_selected_background = R.color.sort_selected_background;
    public static final int sort_unselected_text = R.color.sort_unselected_text;
    public static final int valueLineColor = R.color.value_line_color;

    private ReportColors() {
    }
}
