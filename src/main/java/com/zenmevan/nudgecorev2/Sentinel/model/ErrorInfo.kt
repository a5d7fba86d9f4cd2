/*
 * Text summary of an error; from fills a missing message with "No message" and stores the cause as
 * its text, which is "null" when there is none.
 */
package com.zenmevan.nudgecorev2.Sentinel.model

data class ErrorInfo(
    val localizedDescription: String,
    val msg: String,
    val cause: String) {

    companion object {
        fun from(exception: Throwable): ErrorInfo {
            return ErrorInfo(
                localizedDescription = exception.localizedMessage ?: "No message",
                msg = exception.message ?: "No message",
                cause = exception.cause.toString()
            )
        }
    }
}
