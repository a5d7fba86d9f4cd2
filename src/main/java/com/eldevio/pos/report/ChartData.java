/*
 * Mutable holder pairing a list of pie-chart entries with a total, a position and an enabled flag.
 * Its fields are package-visible, and setItems and getItems pass the same list reference through
 * rather than a copy, so changes made through either side show on the other.
 */
package com.eldevio.pos.report;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

public class ChartData {
    int position;
    boolean enabled;
    ArrayList<PieEntry> items;
    double total;

    public int getPosition() {
        return position;
    }

    public ArrayList<PieEntry> getItems() {
        return items;
    }

    public double getTotal() {
        return total;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setItems(ArrayList<PieEntry> items) {
        this.items = items;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
