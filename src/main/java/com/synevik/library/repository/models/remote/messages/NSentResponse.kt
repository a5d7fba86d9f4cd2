package com.synevik.library.repository.models.remote.messages

/**
 * Answer of a sent message: the message as stored.
 */
class NSentResponse(
    var message: NMessage? = null
)
