/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its grid lines, labels and how values are written on it. */
public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private ValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label for a value: the formatter's, or the value itself. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value);
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
