package com.synevik.library.repository.models.socket.new_api

/**
 * Messages deleted from a chat.
 */
class MessagesSocketDeleted(
    var chatId: Int = 0,
    var messagesIds: List<Int> = emptyList()
)
