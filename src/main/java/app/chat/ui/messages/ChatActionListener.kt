package app.chat.ui.messages

import app.chat.message.ChatMessage
import h.j.a.t.chat.ChatParticipant
import app.shared.core.data.chat.parts.ChatMessagePart

/**
 * Actions reported by the holders MessagesAdapter creates. Every holder except ProgressHolder
 * receives this same instance.
 *
 * The holders report under the names of the first block; the chat screen answers under the names
 * of the second, to which the first block hands on.
 */
interface ChatActionListener {

    fun onFormSubmitted(
        sender: String?,
        userName: String?,
        companyName: String?,
        fullName: String?,
        email: String?,
        action: ChatMessage.Broadcast.BroadcastType?,
        messageId: Int?
    ) = onLinkClick(sender, action, messageId)

    /**
     * linkTag stays null unless the press came from a link.
     */
    fun onLongClick(
        otherdata: String?,
        message: ChatMessage,
        linkTag: String? = null
    ) = onMessageLongClick(otherdata, message, linkTag)

    /** An image of a message was tapped. */
    fun onMessageEdited(
        messageId: String?,
        message: String?,
        chatMessage: ChatMessage
    ) = onImageClick(messageId, message, chatMessage)

    /** An e-mail address in a message was tapped. */
    fun onMessageOptionSelected(
        sender: String?,
        action: ChatMessage.Broadcast.BroadcastType?,
        messageId: Int?
    ) = onEmailClick(sender, action, messageId)

    /** A link in a message was tapped. */
    fun onMessageOptionRemoved(
        sender: String?,
        action: ChatMessage.Broadcast.BroadcastType?,
        messageId: Int?
    ) = onLinkClick(sender, action, messageId)

    /** A phone number in a message was tapped. */
    fun onReactionChanged(
        sender: String?,
        action: ChatMessage.Broadcast.BroadcastType?,
        messageId: Int?
    ) = onPhoneClick(sender, action, messageId)

    fun onRetryClick() {}

    /** A file of a message was tapped. */
    fun openUrl(url: String?, tag: String?) = onFileClick(url, tag)

    /**
     * The answer arrives through callback; none comes unless the screen fetches previews.
     */
    fun requestUserInfo(userId: String, callback: (ChatMessagePart) -> Unit) {}

    fun getChatSource(): ChatParticipant? = getAssignedAgent() ?: getDefaultAgent()

    fun getChatSourceById(chatId: Int?): ChatParticipant? = getAgent(chatId)

    val defaultChatSource: ChatParticipant? get() = getDefaultAgent()

    fun onImageClick(text: String?, fileMsg: String?, message: ChatMessage)

    fun onMessageLongClick(text: String?, message: ChatMessage, fileMsg: String?)

    fun getDefaultAgent(): ChatParticipant?

    fun getAssignedAgent(): ChatParticipant?

    fun getAgent(chatId: Int?): ChatParticipant?

    fun onLinkClick(url: String?, broadcastType: ChatMessage.Broadcast.BroadcastType?, broadcastId: Int?)

    fun onFileClick(url: String?, fileName: String?)

    fun onPhoneClick(phone: String?, broadcastType: ChatMessage.Broadcast.BroadcastType?, broadcastId: Int?)

    fun onEmailClick(email: String?, broadcastType: ChatMessage.Broadcast.BroadcastType?, broadcastId: Int?)

    fun onVideoClick(
        path: String?,
        title: String?,
        category: String?,
        subtitle: String?,
        imageUrl: String?,
        broadcastType: ChatMessage.Broadcast.BroadcastType?,
        broadcastId: Int?
    )
}
