package com.synevik.library.repository.models.socket

/**
 * A typing event: who types and what.
 */
class SocketTyping(
    var user: TypingUser? = null,
    var messageText: String? = null
)
