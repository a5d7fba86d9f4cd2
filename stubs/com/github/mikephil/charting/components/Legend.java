/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.components;

/** The legend of a chart. */
public class Legend extends ComponentBase {
}
