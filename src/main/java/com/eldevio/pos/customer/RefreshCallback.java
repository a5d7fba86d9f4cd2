package com.eldevio.pos.customer;

/**
 * A customer list that its host asks to redraw when the screen comes back.
 */
public interface RefreshCallback {
    void call();
}
