/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

/** Writes a value as a percentage with one decimal, e.g. "12.5 %". */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");
    private final PieChart pieChart;

    public PercentFormatter() {
        this(null);
    }

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
