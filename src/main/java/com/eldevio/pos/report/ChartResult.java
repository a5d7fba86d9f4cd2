package com.eldevio.pos.report;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

/**
 * What a pie report loads: its slices, and for the centre of the chart either the total of the
 * payment modes or the number of cashiers.
 */
public class ChartResult {
    private ArrayList<PieEntry> entries = new ArrayList<>();
    private boolean paymentMode;
    private double total;
    private int cashierCount;

    public ArrayList<PieEntry> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<PieEntry> entries) {
        this.entries = entries;
    }

    public boolean isPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(boolean paymentMode) {
        this.paymentMode = paymentMode;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setCashierCount(int cashierCount) {
        this.cashierCount = cashierCount;
    }

    /** The centre text of a cashier chart: the number of cashiers. */
    public String getCenterLabel() {
        return String.valueOf(cashierCount);
    }
}
