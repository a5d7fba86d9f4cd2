package com.synevik.library.repository.models.remote.messages

/**
 * A page of messages.
 */
class NMessagesResponse(
    var data: List<NMessage> = emptyList()
)
