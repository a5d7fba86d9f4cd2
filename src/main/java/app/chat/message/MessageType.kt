package app.chat.message

/**
 * What a row of the chat shows: a message of the customer or of an agent with its kind of content
 * (text, link preview, image, file, article, ...), a date, a system line or the loading row.
 * Parts of a message's text (links, images, video, audio) use the content kinds too. [id] is kept
 * in parcels, [value] is the row's view type.
 */
enum class MessageType(private val agent: Boolean, private val user: Boolean, private val content: Content) {
    NONE(false, false, Content.NONE),
    LOADING(false, false, Content.LOADING),
    DATE(false, false, Content.DATE),
    SYSTEM(false, false, Content.SYSTEM),
    TEXT(false, true, Content.TEXT),
    LINK(false, true, Content.LINK),
    URL_PREVIEW(false, true, Content.URL_PREVIEW),
    IMAGE(false, true, Content.IMAGE),
    VIDEO(false, true, Content.VIDEO),
    AUDIO(false, true, Content.AUDIO),
    FILE(false, true, Content.FILE),
    ARTICLE(false, true, Content.ARTICLE),
    AGENT_TEXT(true, false, Content.TEXT),
    AGENT_LINK(true, false, Content.LINK),
    AGENT_URL_PREVIEW(true, false, Content.URL_PREVIEW),
    AGENT_IMAGE(true, false, Content.IMAGE),
    AGENT_VIDEO(true, false, Content.VIDEO),
    AGENT_AUDIO(true, false, Content.AUDIO),
    AGENT_FILE(true, false, Content.FILE),
    AGENT_ARTICLE(true, false, Content.ARTICLE);

    private enum class Content { NONE, LOADING, DATE, SYSTEM, TEXT, LINK, URL_PREVIEW, IMAGE, VIDEO, AUDIO, FILE, ARTICLE }

    val id: Int
        get() = ordinal

    val value: Int
        get() = ordinal

    fun isAgent(): Boolean = agent
    fun isUserMessage(): Boolean = user
    /** Bubbles of one author in a row are drawn as a group. */
    fun isGrouped(): Boolean = agent || user
    fun isDate(): Boolean = content == Content.DATE
    fun isText(): Boolean = content == Content.TEXT
    fun isLink(): Boolean = content == Content.LINK
    fun isUrlPreview(): Boolean = content == Content.URL_PREVIEW
    fun isImage(): Boolean = content == Content.IMAGE
    fun isVideo(): Boolean = content == Content.VIDEO
    fun isAudio(): Boolean = content == Content.AUDIO
    fun isFile(): Boolean = content == Content.FILE
    fun isArticle(): Boolean = content == Content.ARTICLE

    /** An agent's row, shown on the incoming side. */
    fun isIncoming(): Boolean = agent
    /** The customer's row, shown on the outgoing side. */
    fun isOutgoing(): Boolean = user

    /*
     * A row's type holds no delivery state: the states of the bubble styles below never match, and
     * MessageHolder binds a message's state from the message itself.
     */
    fun isSent(): Boolean = false
    fun isInfo(): Boolean = false
    fun isFailed(): Boolean = false
    fun isNoAccess(): Boolean = false
    fun isLongWaiting(): Boolean = false
    fun isLimited(): Boolean = false

    val isMedia: Boolean
        get() = isImage() || isVideo()

    val hasAttachment: Boolean
        get() = isFile() || isImage() || isArticle()

    /** A file sent with a caption: the file and its text travel together. */
    fun hasTextAndFile(): Boolean = isFile() || isImage()

    /** The same content on the agent's or the customer's side. */
    fun forSide(isAgent: Boolean): MessageType =
        values().firstOrNull { it.content == content && it.agent == isAgent && it.user == !isAgent } ?: this

    companion object {
        fun fromId(id: Int): MessageType = values().getOrElse(id) { NONE }

        fun fromValue(value: Int): MessageType = fromId(value)
    }
}
