package app.chat.ui.messages

import app.chat.message.ChatMessage
import h.j.a.t.chat.ChatParticipant
import app.shared.core.data.chat.parts.ChatMessagePart

/**
 * Actions reported by the holders MessagesAdapter creates. Every holder except ProgressHolder
 * receives this same instance.
 */
interface ChatActionListener {

    fun onFormSubmitted(
        sender: String,
        userName: String,
        companyName: String,
        fullName: String,
        email: String,
        action: ChatMessage.Broadcast.BroadcastType,
        messageId: Int?
    )

    /**
     * linkTag stays null unless the press came from a link.
     */
    fun onLongClick(
        otherdata: String,
        message: ChatMessage,
        linkTag: String? = null
    )

    fun onMessageEdited(
        messageId: String,
        message: String,
        chatMessage: ChatMessage
    )

    fun onMessageOptionSelected(
        sender: String,
        action: ChatMessage.Broadcast.BroadcastType,
        messageId: Int?
    )

    fun onMessageOptionRemoved(
        sender: String,
        action: ChatMessage.Broadcast.BroadcastType,
        messageId: Int?
    )

    fun onReactionChanged(
        sender: String,
        action: ChatMessage.Broadcast.BroadcastType,
        messageId: Int?
    )

    fun onRetryClick()

    fun openUrl(url: String, tag: String)

    /**
     * The answer arrives through callback and may be null.
     */
    fun requestUserInfo(userId: String, callback: (ChatMessagePart?) -> Unit)

    fun getChatSource(): ChatParticipant

    fun getChatSourceById(chatId: Int?): ChatParticipant?

    fun getDefaultChatSource(): ChatParticipant?
}
