package com.eldevio.litecore.callbacks;

/**
 * Told once a piece of work has finished, with what it produced.
 */
public interface SuccessCallback<T> {

    void onSuccess(T value);
}
