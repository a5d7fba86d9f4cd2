package app.ui.messages

import app.chat.message.MessageType

/**
 * Works out what kind of row a message is from its text and file and who sent it.
 */
object MessageTextHelper {
    private val imageExtensions = setOf("png", "jpg", "jpeg", "gif", "svg", "webp")
    private val urlPattern = Regex("https?://\\S+")
    private val articlePattern = Regex("\\[article]|/kb/|/articles?/")

    fun build(text: String?, setup: Builder.() -> Unit): MessageType {
        val builder = Builder().apply(setup)
        val type = when {
            builder.senderRole == "tech" -> return MessageType.SYSTEM
            builder.hasFile == true || builder.hasFilePath ->
                if (builder.extension?.lowercase() in imageExtensions) MessageType.IMAGE else MessageType.FILE
            text.isNullOrBlank() -> return MessageType.NONE
            articlePattern.containsMatchIn(text) -> MessageType.ARTICLE
            urlPattern.containsMatchIn(text) -> MessageType.URL_PREVIEW
            else -> MessageType.TEXT
        }
        return type.forSide(builder.senderRole == "agent" || builder.senderRole == "bot")
    }

    class Builder {
        var hasFile: Boolean? = null
        var hasFilePath: Boolean = false
        var extension: String? = null
        var senderRole: String? = null
        var isFileList: Boolean = false
        var count: Int? = null

        companion object {
            /** The first link of an HTML body, shown as its preview. */
            fun fallbackUrl(html: String?): String? = html?.let { urlPattern.find(it)?.value }
        }
    }
}
