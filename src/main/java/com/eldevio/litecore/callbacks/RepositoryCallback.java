package com.eldevio.litecore.callbacks;

import com.eldevio.litecore.exceptions.RepositoryException;

/**
 * The answer of a repository read or write: the value it produced, or why it failed. A caller
 * that needs only the value may leave the failure unhandled.
 */
public interface RepositoryCallback<T> {

    void onSuccess(T value);

    default void onFailure(RepositoryException ex) {
    }
}
