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
        chat.i()
        (chat.h() ?: chat.m())?.a()?.toLong()
        unreadCount = chat.p()
        status = chat.p()
        chat.f().a()
        chat.m()?.a()
        chat.l()?.let { ChatMessage(it) }
        participant = ChatParticipant(chat.g())
        chat.d()
        chat.k()
        chat.n()
        chat.c()?.a()
        position = chat.o()
        chat.a()
        // This is read from the participant data, and a null value counts as not archived.
        archived = chat.g().k() ?: false
        // A null member list leaves the set empty.
        chat.e()?.let { memberIds.addAll(it) }
    }
}
