/*
 * Single callback signalling that initialization has finished.
 */
package com.eldevio.pos.base.callback;

public interface RefreshListener {
    void onInitialized();
}
