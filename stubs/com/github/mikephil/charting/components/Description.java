/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.components;

/** The text written in a corner of a chart. */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
