/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.Collections;

/** The one data set of a pie chart. */
public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }

    public IPieDataSet getDataSet() {
        return mDataSets.get(0);
    }

    /** The sum of the slice values. */
    public float getYValueSum() {
        float sum = 0f;
        IPieDataSet set = getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getY());
        return sum;
    }
}
