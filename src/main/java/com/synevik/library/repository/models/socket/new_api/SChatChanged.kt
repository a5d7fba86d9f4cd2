package com.synevik.library.repository.models.socket.new_api

import com.synevik.library.repository.models.time.TimeData

/**
 * A chat changed: its last message, unread count, time and status.
 */
class SChatChanged(
    var id: Int = 0,
    var lastMessageId: Int? = null,
    var unreadCount: Int = 0,
    var lastMessageKey: String? = null,
    var updatedAt: TimeData = TimeData(),
    var status: Int? = null
)
