package com.eldevio.pos.bill.viewer;

/**
 * Opens a stored bill by its id. The screen that can show bills sets {@link #instance} while it
 * is open; while it is null, stock history rows are not linked to their bills.
 */
public abstract class BillViewer {
    public static BillViewer instance;

    public abstract void openBill(String invoiceId, boolean sale);

    public abstract void openReturnBill(String invoiceId, boolean sale);
}
