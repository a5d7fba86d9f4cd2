package com.synevik.library.repository.models.socket

/**
 * Who is typing in a chat, as the typing event names them.
 */
class TypingUser(
    var id: Int = 0,
    var name: String = "",
    var type: String? = null,
    var avatar: String? = null
)
