/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

/** The data set of a pie chart. */
public interface IPieDataSet extends IDataSet<PieEntry> {

    float getSliceSpace();

    float getSelectionShift();
}
