/*
 * Success with a string result, or failure carrying no details.
 */
package com.eldevio.pos.base.callback;

public interface StringResultListener {
    void onSuccess(String result);

    void onFail();
}
