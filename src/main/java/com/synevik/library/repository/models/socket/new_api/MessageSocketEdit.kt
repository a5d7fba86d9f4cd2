package com.synevik.library.repository.models.socket.new_api

/**
 * A message changed: its new texts, flags, or that it was read.
 */
class MessageSocketEdit(
    var id: Int = 0,
    var chatId: Int = 0,
    var isRead: Boolean = false,
    var messagesIds: List<Int> = emptyList(),
    var delivered: Boolean = true,
    var pinned: Boolean = false,
    var html: String? = null,
    var body: String? = null,
    var markdown: String? = null,
    var text: String? = null
)
