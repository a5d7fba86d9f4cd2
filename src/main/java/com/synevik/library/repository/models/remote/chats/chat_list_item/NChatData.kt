/*
 * Holds one chat as the server sends it. Every field has a default, so a chat built with no
 * arguments has id -1, a new customer and a creation time of zero.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.repository.models.remote.messages.NMessage

/**
 * A chat as the server sends it: its customer, last message, counters and times.
 */
class NChatData(
    var id: Int = -1,
    var customer: NCustomer = NCustomer(),
    var lastMessage: NMessage? = null,
    var lastMessageId: Int? = null,
    var unreadCount: Int = 0,
    var unreadByAgents: Int = 0,
    var status: Int = 0,
    var state: Int? = null,
    var assignee: Int? = null,
    var department: Int? = null,
    var pinned: Boolean = false,
    var agents: List<Int>? = null,
    var position: Int? = null,
    var createdAt: TimeData = TimeData(),
    var updatedAt: TimeData? = null,
    var lastMessageAt: TimeData? = null,
    var closedAt: TimeData? = null,
    var rating: Int? = null,
    var broadcast: Boolean = false
) {
    /**
     * Builds a chat that knows only its id; every other field keeps its default.
     */
    constructor(id: Int) : this(id, NCustomer())
}
