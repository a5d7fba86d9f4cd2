/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.formatter;

/** Turns a value into the text drawn for it. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
