package app.shared.core.data.chat.parts

/** The preview of a link in a message: its address, image, title, description and site. */
class ChatMessagePart(
    val url: String?,
    val imageUrl: String?,
    val title: String?,
    val description: String?,
    val siteName: String?
)
