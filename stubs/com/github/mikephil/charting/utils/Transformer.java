/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.utils;

/** Maps values to pixels on a chart. */
public class Transformer {
}
