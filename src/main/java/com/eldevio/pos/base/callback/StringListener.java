/*
 * Receives the new string value whenever it changes.
 */
package com.eldevio.pos.base.callback;

public interface StringListener {
    void onValueChanged(String newValue);
}
