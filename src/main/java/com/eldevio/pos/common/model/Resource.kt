/*
 * Sealed result: Success holds data, Loading holds nothing, Error needs a message and may keep
 * data.
 */
package com.eldevio.pos.common.model

sealed class Resource<out T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T?) : Resource<T>(data)
    class Loading<T> : Resource<T>()
    class Error<out T>(message: String, data: T? = null) : Resource<T>(data, message)
}
