package com.eldevio.pos.report;

/**
 * Colours of the report charts and sort sheets.
 */
public final class ReportColors {

    public static final int sliceColor1 = R.color.slice_color1;
    public static final int sliceColor2 = R.color.slice_color2;
    public static final int sliceColor3 = R.color.slice_color3;
    public static final int sliceColor4 = R.color.slice_color4;
    public static final int sliceColor5 = R.color.slice_color5;
    public static final int sliceColor6 = R.color.slice_color6;
    public static final int sliceColor7 = R.color.slice_color7;
    public static final int sliceColor8 = R.color.slice_color8;
    public static final int sliceColor9 = R.color.slice_color9;
    public static final int sort_contrast = R.color.sort_contrast;
    public static final int sort_selected = R.color.sort_selected;
    public static final int sort_selected_background = R.color.sort_selected_background;
    public static final int sort_unselected_text = R.color.sort_unselected_text;
    public static final int valueLineColor = R.color.value_line_color;

    private ReportColors() {
    }
}
