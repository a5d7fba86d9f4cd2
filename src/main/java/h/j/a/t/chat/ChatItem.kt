/*
 * Holds one row of a chat list. It can be built from a full chat record, from a single message, or
 * from a socket change event. Items are folded together through merge, which changes and returns
 * the receiver. The message and change constructors fill only a few fields and leave state at -1
 * and timestamp possibly 0. merge treats those values as "no value", so such a partial item
 * refreshes a full one without erasing its state or time.
 */
package h.j.a.t.chat

import app.chat.message.ChatMessage
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.new_api.SChatChanged

class ChatItem {
    /**
     * -1 marks an unknown state; merge copies a source state only when it is 0 or more.
     */
    internal var state = -1

    /** The chat's id; null for an item built from a message or a change alone. */
    internal var chatId: Int? = null

    internal var departmentId: Int? = null
    internal var assigneeId: Int? = null

        internal var isUrgent = false

    internal var participant: ChatParticipant? = null

    internal var timestamp: Long = 0

    internal var unreadCount = 0

    internal var isBot = false

    internal var isPinned = false

    internal var markRead = false

    internal var lastMessage: ChatMessage? = null

    internal var lastMessageId: Int? = null

    internal val memberIds = mutableSetOf<Int>()

    internal var resetPriority = false

            constructor() {}

    constructor(chat: NChatData) : this() {
        chatId = chat.id
        unreadCount = chat.unreadCount
        lastMessageId = chat.lastMessageId
        // The timestamp comes from lastMessageAt, then updatedAt if that is null, then createdAt.
        timestamp = chat.lastMessageAt?.time ?: chat.updatedAt?.time ?: chat.createdAt.time
        participant = ChatParticipant(chat.customer)
        lastMessage = chat.lastMessage?.let { ChatMessage(it) }
        isBot = chat.customer.bot ?: false
        // A null state becomes 0, so an item built from a full record always carries a state that
        // merge will copy.
        state = chat.state ?: 0
        // This is true only when status is exactly 5.
        isUrgent = chat.status == 5
        assigneeId = chat.assignee
        isPinned = chat.pinned
        chat.agents?.let { memberIds.addAll(it) }
    }


        constructor(message: NMessage, currentCustomerRole: String = "customer") : this() {

        // When chatUnreadCount is 0, unreadCount supplies the unread count.
        unreadCount = if (message.chatUnreadCount == 0) message.unreadCount else message.chatUnreadCount

        lastMessage = ChatMessage(message)


        timestamp = message.createdAt.time
        message.author?.let { memberIds.add(it) }
    }

        constructor(chat: SChatChanged) : this() {
        unreadCount = chat.unreadCount
        timestamp = chat.updatedAt.time
        chat.status?.let { isUrgent = it == 5 }
        // departmentId takes the same status value; merge uses a non-null departmentId as its cue
        // to copy isUrgent.
        chat.status?.let { departmentId = it }
        lastMessageId?.let { lastMessageId = chat.lastMessageId }
        chat.lastMessageKey?.toInt()?.let { lastMessageId = it }
    }

    internal fun merge(chat: ChatItem): ChatItem {
        chat.departmentId?.let {
            departmentId = it
            isUrgent = chat.isUrgent
        }
        // memberIds is replaced, not combined, so a source with no members empties this item's
        // members.
        memberIds.clear()
        memberIds.addAll(chat.memberIds)
        chat.lastMessageId?.let { lastMessageId = it }
        if (chat.timestamp > 0)
            timestamp = chat.timestamp
        if (chat.state >= 0)
            state = chat.state
        // resetPriority overrides any copied state with 0, and markRead then raises a 0 state to
        // 1. Example: this state 3, source state -1, resetPriority and markRead both true gives 3,
        // then 0, then 1.
        if (chat.resetPriority)
            state = 0
        if (chat.markRead) {
            if (state == 0) state++
        }
        chat.lastMessage?.let { lastMessage = ChatMessage(it) }
        return this
    }

    /**
     * chatId, unread count, pinning and members play no part in equality, and hashCode is left as
     * inherited.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ChatItem) {
                        participant == other.participant && state == other.state && isBot == other.isBot && lastMessage == other.lastMessage && departmentId == other.departmentId && timestamp == other.timestamp
        } else false
    }
}
