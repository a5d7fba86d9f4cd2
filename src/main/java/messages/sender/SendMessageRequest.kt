package messages.sender

/**
 * Body of a sent message: its text or the uploaded file, and its extra data.
 */
class SendMessageRequest(
    val text: String?,
    val extra: String?,
    val isAuto: Boolean,
    val file: Message.MessageFile?,
    val key: String
) {
    constructor(message: Message) : this(message.text, message.extra, message.isAuto, message.file, message.id)
}
