/*
 * Single callback asking the receiver to update itself.
 */
package com.eldevio.pos.base.callback;

public interface UpdateListener {
    void update();
}
