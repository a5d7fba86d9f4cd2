package com.synevik.library.repository.models.time

/**
 * A moment sent by the chat server, in milliseconds since the epoch.
 */
class TimeData(
    var time: Long = 0L
)
