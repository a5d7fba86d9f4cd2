package com.synevik.library.repository.models.socket.new_api

/**
 * The number of chats with unread messages.
 */
class SUnreadChatsCount(
    var total: Int = 0
)
