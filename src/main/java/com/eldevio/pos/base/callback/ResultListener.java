/*
 * Reports success with an untyped result object, or failure without details.
 */
package com.eldevio.pos.base.callback;

public interface ResultListener {
    void onSuccess(Object result);

    void onFail();
}
