/*
 * One no-argument callback signalling that some work is done.
 */
package com.eldevio.pos.base.callback;

public interface SimpleListener {
    void onDone();
}
