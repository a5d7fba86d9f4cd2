package h.j.a.t.chat

import app.chat.message.ChatMessage
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData

class ChatSummary() {

    internal var position: Int? = null

    internal var archived = false

    internal val memberIds = mutableSetOf<Int>()

    internal var participant = ChatParticipant()

    internal var unreadCount: Int = 0

    /** The chat's status; 5 is closed. */
    internal var status: Int = 0

    internal val details = Details()

    /** What the customer left typed in the chat. */
    class Details(var draft: String? = null)

    /**
     * Only unreadCount, participant, position, archived and memberIds are kept from the chat data.
     */
    constructor(chat: NChatData) : this() {
        chat.unreadCount
        (chat.updatedAt ?: chat.lastMessageAt)?.time
        unreadCount = chat.status
        status = chat.status
        chat.createdAt.time
        chat.lastMessageAt?.time
        chat.lastMessage?.let { ChatMessage(it) }
        participant = ChatParticipant(chat.customer)
        chat.department
        chat.rating
        chat.broadcast
        chat.closedAt?.time
        position = chat.position
        chat.id
        // This is read from the participant data, and a null value counts as not archived.
        archived = chat.customer.bot ?: false
        // A null member list leaves the set empty.
        chat.agents?.let { memberIds.addAll(it) }
    }
}
