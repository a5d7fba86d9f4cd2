/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.data;

/** A bar of a bar chart: its position x and height y. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
