/*
 * Represents an asynchronous result as loading, success carrying data, or failure carrying a
 * throwable.
 */
package com.eldevio.pos.core.models

sealed class AsyncResource<T> {
    class Loading<T> : AsyncResource<T>()
    data class Success<T>(val data: T) : AsyncResource<T>()
    data class Failure<T>(val throwable: Throwable) : AsyncResource<T>()
}
