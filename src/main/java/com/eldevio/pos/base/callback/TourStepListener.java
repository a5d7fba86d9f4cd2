/*
 * Receives a tour step's outcome: next after a completed step, otherwise close.
 */
package com.eldevio.pos.base.callback;

public interface TourStepListener {
    void next();

    void close();
}
