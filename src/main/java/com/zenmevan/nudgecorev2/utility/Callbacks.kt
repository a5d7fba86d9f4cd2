package com.zenmevan.nudgecorev2.utility

import okhttp3.Response

/** The outcome of a request whose answer is text. */
interface ResultCallback {
    fun onSuccess(response: String)
    fun onFailure(error: String)
}

/** The outcome of a request whose raw response the caller reads. */
interface ResponseCallback {
    fun onSuccess(rewards: Response?)
    fun onFailure(error: String)
}
