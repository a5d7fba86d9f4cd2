package com.synevik.library.repository.models.socket.new_api

/**
 * The number of unread messages in a chat.
 */
class SUnreadMessagesCount(
    var chatId: Int = 0,
    var count: Int = 0
)
