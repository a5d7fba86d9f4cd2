package messages.sender

import java.util.UUID

/**
 * A message the customer sends: its text (an HTML body) or file, the chat it goes to (none yet:
 * a new chat is created for it) and when it was written. Built with [Builder]; a file is sent
 * once its upload has given it a CDN name.
 */
class Message() {
    var id: String = UUID.randomUUID().toString()
    var chatId: Int = -1
    var text: String? = null
    var time: Long = 0L
    var sender: String = "customer"
    var extra: String? = null
    var isAuto: Boolean = false
    var agentId: Int? = null
    var file: MessageFile? = null
    var isBroadcast: Boolean = false
    /** Lower values are sent first when messages wait for the network. */
    var priority: Int = 0
    var isChatNotFound: Boolean = false
        private set

    /** A message without a chat, or whose chat the server no longer has, starts a new one. */
    val needsChat: Boolean
        get() = chatId < 0 || isChatNotFound

    fun setChatNotFound(notFound: Boolean) {
        isChatNotFound = notFound
    }

    fun text(): String = text.orEmpty()
    fun body(): String? = text
    fun isDraft(): Boolean = false
    fun key(): String = id
    fun sentAt(): Long = time
    fun role(): String = sender
    fun messageNumber(): Int? = null
    fun attachment(): MessageFile? = file

    class Builder {
        private val message = Message()

        fun setChatId(chatId: Int?) = apply { message.chatId = chatId ?: -1 }
        fun setText(text: String?) = apply { message.text = text }
        fun setTime(time: Long) = apply { message.time = time }
        fun setSender(sender: String) = apply { message.sender = sender }
        fun setExtra(extra: String?) = apply { message.extra = extra }
        fun setAutoMessage(isAuto: Boolean) = apply { message.isAuto = isAuto }
        fun setFile(file: MessageFile?) = apply { message.file = file }
        fun setAgentId(agentId: Int) = apply { message.agentId = agentId }
        fun build(): Message = message
    }

    /** A file sent in a message: the local file before upload, its CDN name after. */
    class MessageFile {
        var cdnName: String? = null
        var name: String? = null
        var format: String? = null
        var bytes: Long = 0L
        var path: String? = null
        var mimeType: String? = null

        fun file(): String? = name
        fun path(): String? = path
        fun extension(): String? = format
        fun mimeType(): String? = mimeType
        fun size(): Long = bytes
        fun thumbPath(): String? = null

        class Builder {
            private val file = MessageFile()

            fun setCdnName(name: String?) = apply { file.cdnName = name }
            fun setOriginalFilename(name: String?) = apply { file.name = name }
            fun setFormat(format: String?) = apply { file.format = format }
            fun setBytes(bytes: Long) = apply { file.bytes = bytes }
            fun setPath(path: String?) = apply { file.path = path }
            fun setMimeType(type: String?) = apply { file.mimeType = type }
            fun build(): MessageFile = file
        }
    }
}
