/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A labelled list of entries with its colours. */
public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor(int index);

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
