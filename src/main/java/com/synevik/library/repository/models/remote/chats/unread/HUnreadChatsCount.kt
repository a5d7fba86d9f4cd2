package com.synevik.library.repository.models.remote.chats.unread

/**
 * Answer of the unread chats count.
 */
class HUnreadChatsCount(
    var data: Total = Total()
) {
    class Total(var total: Int = 0)
}
