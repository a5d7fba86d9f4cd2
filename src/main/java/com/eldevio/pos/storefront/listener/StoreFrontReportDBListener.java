package com.eldevio.pos.storefront.listener;

/**
 * Told when a store-front order's report documents have been written, or the write failed.
 */
public interface StoreFrontReportDBListener {
    void close();
}
