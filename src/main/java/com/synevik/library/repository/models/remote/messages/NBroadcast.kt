package com.synevik.library.repository.models.remote.messages

/**
 * The broadcast a message came from.
 */
class NBroadcast(
    var id: Int? = null
)
