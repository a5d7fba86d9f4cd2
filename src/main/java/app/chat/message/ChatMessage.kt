/*
 * Builds one chat message model from four sources: a server message, another ChatMessage, a live
 * socket edit, or a message the customer is sending. Each source constructor fills the shared
 * mutable fields, then sends body text through updateOriginalText (raw text, parsed entries, email
 * validity) and file data through updateFile (file model and preview URL). The server and outgoing
 * paths then classify the text with MessageTextHelper.build, whose block reads file and
 * attachments, so those two calls must run first. mergeWith lays a newer copy's id, delivery, pin,
 * text and tech state over a copy of this one, and isSameMessage decides when two items are the
 * same message.
 */
package app.chat.message

import messages.sender.Message
import app.ui.extensions.DateUtils
import app.ui.extensions.getFileSizeLabel
import app.ui.messages.EntryParser
import app.ui.messages.MessageTextHelper
import app.ui.text.TextFormatter
import h.j.a.u.url.extractFileUuid
import h.j.a.u.url.getUrlByMode
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.remote.messages.NTechData
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import app.util.common.AttachmentValidation
import java.util.Locale

class ChatMessage() {
    /**
     * Takes a server message; temporary marks a placeholder, which makes the copy constructor stop
     * after its first group of fields.
     */
    constructor(message: NMessage, temporary: Boolean = false) : this() {
        text = message.text.orEmpty()
        timestamp = message.createdAt.time
        count = message.author
        // unread is the inverse of isPublic; applyBroadcast below treats such a message as private
        // unless its kind has both text and file.
        unread = !message.isPublic
        position = message.id
        // Stored in role through the messageKey accessor, so any later role assignment replaces
        // it.
        messageKey = message.key

        // A tech flag overrides the role in from for text parsing only; sender below still reads
        // from directly.
        val senderRole = if (message.tech) {
            "tech"
        } else {
            message.from
        }

        // Takes the first non-null of html, body, markdown and preview; only null falls through,
        // so an empty html string wins and leaves originalText empty.
        val origTextSet = message.html
            ?: message.body
            ?: message.markdown
            ?: message.preview

        updateOriginalText(text = origTextSet.orEmpty(), senderRole = senderRole)

        // Gets originalText as html because updateOriginalText has just set it; thumbPath is null,
        // so on this path the preview never comes from a thumbnail.
        updateFile(
            html = originalText,
            name = message.file?.name,
            path = message.file?.path,
            ext = message.file?.extension,
            type = message.file?.type,
            size = message.file?.size,
            thumbPath = null,
        )

        // Built after updateOriginalText and updateFile, so the builder's reads of file and
        // attachments see their new values.
        kind = MessageTextHelper.build(message.body?.trim()) {
            // Null rather than false when the message has no file or no path; true only for a
            // non-blank path.
            hasFile = message.file?.path?.isBlank()?.not()
            // file is non-null only when updateFile saw both a path and an extension.
            hasFilePath = file?.path != null
            extension = message.file?.extension
            this.senderRole = senderRole
            // More than one parsed entry counts as a file list; null attachments count as zero.
            isFileList = (attachments?.size ?: 0) > 1
            count = message.attachmentsCount
        }

        sender = SenderType.fromRole(message.from)
        techData = message.techData?.let {
            TechData(it)
        }

        email = AttachmentValidation.isValid(message.body)
        formattedDate = DateUtils.formatDate(timestamp)

        pinned = message.pinned
        delivered = message.delivered
        draft = message.emailReply
        this.temporary = temporary

        // Example: a non-public message whose kind lacks text-and-file gets PRIVATE and the other
        // flags are ignored; a public proactive broadcast that was also sent by email reply ends
        // up as SENT_BY_EMAIL_REPLY.
        applyBroadcast(
            broadcastNumber = message.broadcast?.id,
            isPrivate = unread && kind.hasTextAndFile().not(),
            isBroadcast = message.broadcastMessage,
            isProactive = message.proactive,
            isTargeted = message.targeted,
            isManualChat = message.manualChat,
            isManualEmail = message.manualEmail,
            isSentByEmailReply = message.emailReply,
            isUnseenResent = message.unseenResent
        )

        if (kind.hasAttachment) {
            attachment = message.attachment.let {
                // A null attachment still produces an object, with id 0 and null title and url.
                MessageAttachment(it?.id ?: 0, it?.title, it?.url)
            }
        }
    }

    /**
     * вызывается для подсоединения
     * присоединенного сообщения к изначальному
     * */
    constructor(message: ChatMessage) : this() {
        // These fields are copied from every source, temporary ones included.
        position = message.position
        delivered = message.delivered
        pinned = message.pinned
        validEmail = message.validEmail
        attachments = message.attachments
        originalText = message.originalText
        role = message.role
        file = message.file
        attachment = message.attachment
        // A temporary source gives only the fields above; text, sender, kind, date and the rest
        // keep their defaults, and temporary itself is never copied, so the copy is not temporary.
        if (message.temporary) return
        text = message.text

        unread = message.unread
        hidden = message.hidden
        pinned = message.pinned
        email = message.email
        // messageKey writes role, so this repeats the role copy above.
        messageKey = message.messageKey
        formattedDate = message.formattedDate
        timestamp = message.timestamp
        count = message.count
        kind = message.kind
        sender = message.sender

        techData = message.techData
        previewUrl = message.previewUrl
        draft = message.draft
        displayMode = message.displayMode
        broadcast = message.broadcast
        links = message.links
    }

    /**
     * Applies a live edit: only id, delivery, pin and body fields are read, and the result is
     * marked temporary, so copying it keeps just the early fields.
     */
    constructor(message: MessageSocketEdit) : this() {
        position = message.id
        delivered = message.delivered
        (message.html
            ?: message.body
            ?: message.markdown
            ?: message.text)
            ?.let {
                // Runs only if one of html, body, markdown or text is non-null; otherwise
                // originalText, attachments and validEmail keep their defaults.
                updateOriginalText(text = it, senderRole = "agent")
            }
        pinned = message.pinned
        temporary = true
    }

    /**
     * Builds an outgoing message: it starts undelivered and silent, and has no tech data.
     */
    constructor(outMessage: Message) : this() {
        text = outMessage.text()
        originalText = outMessage.body()
        draft = outMessage.isDraft()
        messageKey = outMessage.key()
        timestamp = outMessage.sentAt()
        formattedDate = DateUtils.formatDate(outMessage.sentAt())
        sender = SenderType.fromRole(outMessage.role())
        delivered = false
        email = AttachmentValidation.isValid(outMessage.body())
        techData = null
        silent = true
        count = outMessage.messageNumber()

        outMessage.attachment().let {
            // Runs before updateOriginalText on this path, so updateFile gets the raw body as html
            // rather than originalText; a null attachment leaves file null.
            updateFile(
                html = outMessage.body(),
                name = it?.file(),
                path = it?.path(),
                ext = it?.extension(),
                type = it?.mimeType(),
                size = it?.size(),
                thumbPath = it?.thumbPath()
            )
        }

        // The body is always parsed as from a customer, while sender above comes from role().
        updateOriginalText(text = outMessage.body().orEmpty(), senderRole = "customer")

        kind = MessageTextHelper.build(outMessage.body()?.trim()) {
            hasFile = outMessage.attachment()?.path()
                ?.isBlank()?.not()
            hasFilePath = file?.path != null
            extension = outMessage.attachment()?.extension()
            // Unlike the server path, the builder gets the raw role and no count.
            senderRole = outMessage.role()
            isFileList = (attachments?.size ?: 0) > 1
        }

    }

    var text = ""
        private set

    var kind: MessageType = MessageType.NONE

    var sender: SenderType = SenderType.NONE
    var displayMode = ItemPosition.SINGLE

    var timestamp = 0L
    /**
     * Holds the author from server messages and the message number from outgoing ones; it takes
     * part in equals and hashCode.
     */
    var count: Int? = null

    var unread = false

    /**
     * Holds the message id and is the main identity used by isSameMessage, mergeWith and hashCode.
     */
    var position = 0
    /** The key the customer's app gives a message; the server's copy keeps it, and [role] holds it. */
    private var messageKey: String?
        get() = role
        set(value) {
            role = value
        }
    var techData: TechData? = null

    private var email = false
    var formattedDate: String? = null
    var pinned = false
    var delivered = false
    private var draft = false
    var silent = false

    var temporary = false

    var hidden = false

    var attachment: MessageAttachment? = null
    var originalText: String? = null
        private set

    var attachments: List<MessageEntry>? = null
    /**
     * Backing store for messageKey; isTech also reads it, so a key equal to "tech" makes the
     * message count as tech.
     */
    internal var role: String? = null
    var file: MessageFile? = null

    /**
     * True when any one of the three holds: sender TECH, role "tech", or kind SYSTEM.
     */
    val isTech: Boolean
        get() = sender == SenderType.TECH || role == "tech" || kind == MessageType.SYSTEM

    val isAgent: Boolean
        get() = sender == SenderType.AGENT

    val isCustomer: Boolean
        get() = sender == SenderType.CUSTOMER

    val hasFile: Boolean
        get() = file != null

    var broadcast: Broadcast? = null
    var links: MessageLinks? = null
    var validEmail = false
    val isValidEmail: Boolean get() = validEmail
    val isUnread: Boolean get() = unread
    val isDelivered: Boolean get() = delivered
    val isPinned: Boolean get() = pinned
    var previewUrl: String? = null
        private set

    /**
     * Two messages with the same position are unequal if any listed field differs, delivered for
     * example; pinned, timestamp and formattedDate are not compared, and sender only through
     * isCustomer, isAgent and isTech.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ChatMessage)
            return text == other.text
                    && count == other.count
                    && file == other.file
                    && techData == other.techData
                    && email == other.email
                    && unread == other.unread
                    && delivered == other.delivered
                    && isTech == other.isTech
                    && attachments == other.attachments
                    && displayMode == other.displayMode
                    && validEmail == other.validEmail
                    && originalText == other.originalText
                    && isCustomer == other.isCustomer
                    && isAgent == other.isAgent
                    && count == other.count
                    && role == other.role
                    && kind == other.kind
                    && position == other.position
        return false
    }

    /**
     * Uses only fields that equals also compares, so equal messages hash alike. Example: position
     * 12, count 3, not delivered gives 12 + 3 + 1 = 16.
     */
    override fun hashCode(): Int =
        position + (count ?: 0) + (if (!delivered) 1 else 0)

    /**
     * Matches on id, or on identical text when that text is not blank; two blank-text messages
     * with different ids never match.
     */
    fun isSameMessage(other: ChatMessage): Boolean =
        (position == other.position || (text.isNotBlank() && text == other.text))

    /**
     * Starts from a copy of this message and overlays the other's id, delivery, pin, validation,
     * original text, role and tech data.
     */
    fun mergeWith(other: ChatMessage): ChatMessage =
        ChatMessage(this).apply {
            position = other.position
            delivered = other.delivered
            pinned = other.pinned
            validEmail = other.validEmail
            // The other's attachments replace the copy's only when non-null and non-empty;
            // otherwise this message's list stays.
            other.attachments
                ?.takeIf { it.isNotEmpty() }
                ?.run { attachments = other.attachments }
            originalText = other.originalText
            // Because role backs messageKey, this also takes the other's key.
            role = other.role
            techData = other.techData
        }

    /**
     * Keeps the raw text as originalText, parses the cleaned text into entries for the given role,
     * and sets validEmail from the trimmed cleaned text.
     */
    private fun updateOriginalText(text: String, senderRole: String?) {
        originalText = text
        val cleanText = TextFormatter.instance.clean(text)
        EntryParser.parse(cleanText, senderRole)
            ?.let { entries ->
                if (entries.isNotEmpty())
                    attachments = entries
            }
        validEmail = TextFormatter.instance.isValidEmail(cleanText?.trim())
    }

    private fun updateFile(
        html: String?,
        name: String?,
        path: String?,
        ext: String?,
        type: String?,
        size: Long?,
        thumbPath: String?
    ) {
        // A file exists only when both path and extension are present; name and size may be
        // missing.
        val hasFileData = path != null && ext != null
        file = if (hasFileData) {
            // The name falls back to path, and the path is handed over through the mimeType
            // parameter, which MessageFile stores as path.
            MessageFile(
                name = name ?: path,
                extension = ext,
                fileSize = size,
                mimeType = path,
                thumbPath = thumbPath
            )
        } else {
            null
        }

        // Non-image files only get a preview from their path
        val currentFile = file
        // The early return also skips the thumbPath branch, so a non-image file's thumbnail is
        // never used as its preview.
        if (currentFile != null && currentFile.type != MessageFile.FileType.IMAGE) {
            if (hasFileData && path != null) {
                previewUrl = getUrlByMode(2, path)
            }
            return
        }

        // For an image or no file the order is: thumbPath, then html ending in ".svg"
        // (getUrlByMode with 4 when name is known, else html itself), then the path, then the
        // fallback built from html.
        previewUrl =
            if (thumbPath != null) {
                thumbPath
            } else if (html != null && html.endsWith(".svg")) {
                if (name != null) {
                    getUrlByMode(4, path, name)
                } else {
                    html
                }
            } else {
                if (hasFileData && path != null) {
                    getUrlByMode(2, path)
                } else {
                    MessageTextHelper.Builder.fallbackUrl(html)
                }
            }
    }

    /**
     * If no flag applies, broadcast keeps its previous value. Later checks override earlier ones:
     * isUnseenResent replaces any broadcast subtype, and isSentByEmailReply replaces both.
     */
    private fun applyBroadcast(
        broadcastNumber: Int?,
        isPrivate: Boolean,
        isBroadcast: Boolean,
        isProactive: Boolean,
        isTargeted: Boolean,
        isManualChat: Boolean,
        isManualEmail: Boolean,
        isSentByEmailReply: Boolean,
        isUnseenResent: Boolean
    ) {
        // A private message ignores every other broadcast flag
        if (isPrivate) {
            broadcast = Broadcast(
                broadcastNumber = broadcastNumber,
                type = Broadcast.BroadcastType.PRIVATE
            )
            return
        } else if (isBroadcast) {
            // Within a broadcast the first true flag of proactive, targeted, manual chat and
            // manual email wins; a broadcast with none of them sets nothing here.
            if (isProactive) {
                broadcast = Broadcast(
                    broadcastNumber = broadcastNumber,
                    type = Broadcast.BroadcastType.PROACTIVE
                )
            } else if (isTargeted) {
                broadcast = Broadcast(
                    broadcastNumber = broadcastNumber,
                    type = Broadcast.BroadcastType.TARGETED
                )
            } else if (isManualChat) {
                broadcast = Broadcast(
                    broadcastNumber = broadcastNumber,
                    type = Broadcast.BroadcastType.MANUAL_CHAT
                )
            } else if (isManualEmail) {
                broadcast = Broadcast(
                    broadcastNumber = broadcastNumber,
                    type = Broadcast.BroadcastType.MANUAL_EMAIL
                )
            }
        }

        if (isUnseenResent) {
            broadcast = Broadcast(
                broadcastNumber = broadcastNumber,
                type = Broadcast.BroadcastType.UNSEEN_RESENT
            )
        }

        if (isSentByEmailReply) {
            broadcast = Broadcast(
                broadcastNumber = broadcastNumber,
                type = Broadcast.BroadcastType.SENT_BY_EMAIL_REPLY
            )
        }
    }

    /**
     * Holds file metadata; the full constructor derives type from name and extension and
     * preformats the size label.
     */
    class MessageFile {

        enum class FileType {
            NONE, IMAGE, FILE;

            companion object {
                fun detectType(name: String?, extension: String?): FileType {
                    return name?.lowercase(Locale.getDefault())?.let {
                        when {
                            // Full-string match, so the lowercased name must end in one of these;
                            // "photo.PNG" becomes "photo.png" and is IMAGE. A null name gives NONE
                            // even when the extension is an image.
                            it.matches(".+(png|jpg|jpeg|gif|svg)".toRegex()) ->
                                IMAGE
                            // The extension is trimmed but not lowercased, so " jpg " matches and
                            // "JPG" does not.
                            extension?.trim().orEmpty().matches("(png|jpg|jpeg|gif|svg)".toRegex()) ->
                                IMAGE
                            // A non-image name counts as FILE only when extractFileUuid returns
                            // non-null for it.
                            extractFileUuid(it) != null ->
                                FILE
                            else -> NONE
                        }
                    } ?: NONE
                }
            }
        }

        constructor()

        constructor(
            name: String?,
            extension: String?,
            fileSize: Long?,
            mimeType: String?,
            thumbPath: String?
        ) : this() {
            this.name = name
            this.extension = extension
            this.type = FileType.detectType(this.name, this.extension)
            // A missing size becomes 0 for both the number and its label.
            this.size = fileSize ?: 0
            this.sizeFormatted = getFileSizeLabel(fileSize ?: 0)
            // path takes the mimeType argument, which ChatMessage fills with the file path.
            this.path = mimeType
            this.thumbnailPath = thumbPath
        }

        var name: String? = null
        var extension: String? = null
        var type: FileType = FileType.NONE
        var size: Long? = null
        var sizeFormatted: String? = null
        var path: String? = null
        var thumbnailPath: String? = null

        override fun toString(): String {
            return "MFile(name=$name\n extension=$extension\n sizeFormatted=$sizeFormatted\n size=$size\n path=$path\n type=$type)"
        }
    }

    class MessageAttachment() {
        constructor(id: Int, name: String?, url: String?) : this() {
            this.url = url
        }

        var url: String? = null
    }

    class Broadcast() {
        enum class BroadcastType(id: Int) {
            NONE(-1),
            PROACTIVE(0),
            TARGETED(1),
            SENT_BY_EMAIL_REPLY(2),
            MANUAL_EMAIL(3),
            MANUAL_CHAT(4),
            UNSEEN_RESENT(5),
            AUTO_EMAIL(6),
            PRIVATE(7),
            MESSAGE_UPLOAD(8),
            NOT_SEEN(9),
            NOT_SENT_REPLY_IMAGE(10),
            NOT_SENT_REPLY_OTHER(11)
        }

        /**
         * A null broadcastNumber becomes -1, the same as the default.
         */
        constructor(broadcastNumber: Int?, type: BroadcastType) : this() {
            this.type = type
            this.broadcastNumber = broadcastNumber ?: -1
        }

        var type: BroadcastType = BroadcastType.NONE
        var broadcastNumber: Int = -1
    }

    class TechData() {

        constructor(tech: NTechData) : this() {
            // Falls back to agentEmail when agentName is null.
            agentName = tech.agentName ?: tech.agentEmail
            rating = tech.rating
            // A null timeToClose becomes an empty string.
            timeToClose = tech.timeToClose?.trim().orEmpty()
            status = tech.status
            assigneeId = tech.assignee
            tech.event
            tech.department
        }

        var agentName: String? = null
        var rating:
                Int? = null
        var timeToClose: String? = null
        var status: Int? = null
        var assigneeId: Int? = null

        override fun toString(): String {
            return "MTech(agentName=$agentName\n rating=$rating\n timeToClose=$timeToClose\n status=$status)"
        }
    }

    class MessageLinks(
        val senderName: String?,
        val senderEmail: String?,
        val recipients: String?,
        val subject: String?,
        val body: String?
    )

    enum class SenderType(id: Int) {
        NONE(-1),
        CUSTOMER(0),
        AGENT(1),
        TECH(2);

        companion object {
            /**
             * Exact, case-sensitive match; any other string, "Agent" for example, yields NONE.
             */
            fun fromRole(role: String): SenderType = when (role) {
                "customer" -> CUSTOMER
                "agent" -> AGENT
                "tech" -> TECH
                else -> NONE
            }
        }
    }
}
