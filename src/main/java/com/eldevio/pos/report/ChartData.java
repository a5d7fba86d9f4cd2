package com.eldevio.pos.report;

import java.util.ArrayList;

/**
 * Holds one chart's position, enabled flag, item list and total. The fields are also reachable
 * directly within the package.
 */
public class ChartData {
    int position;
    boolean enabled;
    ArrayList<h.h.b.a.c.h_2> items;
    double total;

    public int getPosition() {
        return position;
    }

    public ArrayList<h.h.b.a.c.h_2> getItems() {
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

    public void setItems(ArrayList<h.h.b.a.c.h_2> items) {
        this.items = items;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
