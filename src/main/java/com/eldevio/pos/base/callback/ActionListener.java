/*
 * Single callback with no arguments, fired when some action happens.
 */
package com.eldevio.pos.base.callback;

public interface ActionListener {
    void onAction();
}
