package com.eldevio.pos.receiptsaudi.listner;

/**
 * Told by ReceiptReportPush when one of its report writes has finished.
 */
public interface StoreFrontReportDBListner {
    void close();
}
