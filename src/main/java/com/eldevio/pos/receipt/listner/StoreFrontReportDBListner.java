package com.eldevio.pos.receipt.listner;

/**
 * Told by ReceiptReportPush when one of its report writes has finished.
 */
public interface StoreFrontReportDBListner {
    void close();
}
