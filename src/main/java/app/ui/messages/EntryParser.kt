package app.ui.messages

import app.chat.message.MessageEntry
import app.chat.message.MessageType
import app.ui.text.TextChunker
import java.util.regex.Pattern

/**
 * Splits a message's text into parts: plain text, links, and links to images, video and audio.
 * Parts of an agent's message are of the agent's side.
 */
object EntryParser {
    private val image = Pattern.compile("https?://\\S+\\.(?:png|jpe?g|gif|svg|webp)\\b\\S*", Pattern.CASE_INSENSITIVE)
    private val video = Pattern.compile("https?://\\S+\\.(?:mp4|webm|mov)\\b\\S*|https?://(?:www\\.)?(?:youtube\\.com|youtu\\.be|vimeo\\.com)/\\S+", Pattern.CASE_INSENSITIVE)
    private val audio = Pattern.compile("https?://\\S+\\.(?:mp3|ogg|wav|m4a)\\b\\S*", Pattern.CASE_INSENSITIVE)
    private val link = Pattern.compile("https?://\\S+")

    fun parse(text: String?, senderRole: String?): List<MessageEntry>? {
        if (text.isNullOrBlank()) return null
        val agent = senderRole == "agent" || senderRole == "bot"
        return TextChunker()
            .setDefaultType(MessageType.TEXT.forSide(agent))
            .addRule(link, MessageType.LINK.forSide(agent))
            .addRule(audio, MessageType.AUDIO.forSide(agent))
            .addRule(video, MessageType.VIDEO.forSide(agent))
            .addRule(image, MessageType.IMAGE.forSide(agent))
            .split(text)
    }
}
