package com.synevik.library.core

/**
 * Answer of an asynchronous SDK call. Success is optional to handle; an error always is.
 */
abstract class Callback<in T> {
    open fun onSuccess(result: T?) {}

    abstract fun onError(message: String)
}
