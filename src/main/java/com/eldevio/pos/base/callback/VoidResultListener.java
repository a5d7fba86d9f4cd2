/*
 * Success or failure callbacks, neither carrying any data.
 */
package com.eldevio.pos.base.callback;

public interface VoidResultListener {
    void onSuccess();

    void onFail();
}
