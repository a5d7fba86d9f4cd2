/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Labels an axis by index: value i gets the i-th label, others none. */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> values = new ArrayList<>();

    public IndexAxisValueFormatter(String[] values) {
        if (values != null) this.values.addAll(Arrays.asList(values));
    }

    public IndexAxisValueFormatter(Collection<String> values) {
        if (values != null) this.values.addAll(values);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.size() && index == value ? values.get(index) : "";
    }
}
