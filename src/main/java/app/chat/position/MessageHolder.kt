/*
 * Binds one chat message row in a RecyclerView. bind() stores the message, resolves its author
 * through the listener, and derives the side, highlight, bot and outgoing flags. The private
 * helpers then read those flags to set the date header, status icon, bubble corners, avatar,
 * author name, click handlers and colors. Subclasses call super.bind first and then draw their own
 * content from the protected message, author, isHighlighted and isBot it leaves behind.
 * AttachAwareViewHolder adds empty attach and detach hooks for rows that react to entering or
 * leaving the window.
 */
package app.chat.position

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.BoolResources
import app.DrawableResources
import app.FontResources
import app.ResStrings
import app.ResourceIds
import app.chat.message.ChatMessage
import app.chat.message.ItemPosition
import app.chat.message.ItemPosition.FIRST
import app.chat.message.ItemPosition.LAST
import app.chat.message.ItemPosition.MIDDLE
import app.chat.message.ItemPosition.SINGLE
import h.j.a.t.chat.ChatParticipant
import app.chat.ui.messages.ChatActionListener
import app.ui.extensions.color
import app.ui.extensions.formatDate
import app.ui.extensions.getColor
import app.ui.extensions.isToday
import app.ui.extensions.isYesterday
import app.ui.extensions.setAvatar
import app.ui.extensions.gone
import app.ui.extensions.invisible
import app.ui.extensions.setTintRes
import app.ui.extensions.visible
import app.ui.extensions.visibleOrGone
import h.j.a.u.url.getUrlByMode
import com.tornelin.widget.AvatarView
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.utils.views.HCRoundCornerLayout

/**
 * The layout passed in must contain every id looked up below; only the no-name space is read as
 * nullable, so it alone may be absent.
 */
abstract class MessageHolder(
    view: View,
    protected val chatAreaTheme: HCChatAreaTheme,
    protected val listener: ChatActionListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Null until updatePositionIndex is first called, and only that method writes it.
     */
    protected var positionIndex: Int? = null
        private set

    /** The theme under the name the rows read it by. */
    protected val chatTheme: HCChatAreaTheme
        get() = chatAreaTheme

    /**
     * It reads through itemView on each access, so it is usable during construction, which the
     * isRtl initializer relies on.
     */
    protected val context: Context
        get() = itemView.context

    /**
     * This is read once per holder, and in bind it swaps which side highlighted messages are drawn
     * on.
     */
    private val isRtl = context.resources.getBoolean(BoolResources.is_rtl)

    /**
     * Reset from message.isCustomer on every bind, it decides whether the sent-status icon is
     * shown at all.
     */
    private var isOutgoing = false
    /**
     * Reset from message.isAgent on every bind, it picks the message side together with isRtl, and
     * subclasses read it to choose text colors.
     */
    protected var isHighlighted = false
        private set
    /**
     * Reset from message.isUnread on every bind.
     */
    protected var isBot = false
        private set

    /**
     * These lookups run once per holder and the views are reused across binds, so each bind path
     * must set visibility, text and images explicitly rather than rely on layout defaults.
     */
    private val dateText: TextView = itemView.findViewById(ResourceIds.hc_date_text)
    private val icContainer: View = itemView.findViewById(ResourceIds.hc_ic_container)
    private val messageContainer: View = itemView.findViewById(ResourceIds.main_message_container)
    private val avatarView: AvatarView = itemView.findViewById(ResourceIds.hc_avatar)
    private val cardLayout: HCRoundCornerLayout = itemView.findViewById(ResourceIds.hc_card_group_chat_message)
    private val noAvatarSpace: View = itemView.findViewById(ResourceIds.hc_no_avatar_space)
    private val messageBubbleLayout: LinearLayout = itemView.findViewById(ResourceIds.hc_group_chat_message_container)
    private val sentStatus: AppCompatImageView = itemView.findViewById(ResourceIds.hc_sent_status)
    private val updatedStatus: AppCompatImageView = itemView.findViewById(ResourceIds.hc_updated_status)
    private val timeText: TextView = itemView.findViewById(ResourceIds.hc_text_group_chat_time)
    private val authorText: TextView = itemView.findViewById(ResourceIds.hc_text_author)
    private val noNameSpace: Space? = itemView.findViewById(ResourceIds.hc_no_name_space)
    /**
     * The constructor view is the same object as itemView, and every base bind hides this reply
     * line.
     */
    private val replyText: TextView = view.findViewById(ResourceIds.hc_text_re)

    /** Stored message for this holder */
    protected var message: ChatMessage? = null
        /**
         * The message is written only by bind, so it stays null before the first bind.
         */
        private set
    /**
     * The author is resolved in bind from the message's count and may be null.
     */
    protected var author: ChatParticipant? = null
        private set
    /**
     * The font is loaded once per holder and applied to the date and time text on every bind; it
     * is nullable, so the text can fall back to the default face.
     */
    protected val typeface: Typeface? = ResourcesCompat.getFont(view.context, FontResources.main_font)

    init {
        ResourcesCompat.getFont(view.context, FontResources.secondary_font)
    }

    /**
     * FIRST passes true for the first two flags and LAST for the last two, while MIDDLE alternates
     * by side, and any other position passes all true. For example, a right-side MIDDLE message
     * gets (true, false, true, false).
     */
    private fun updateBubbleCorners(newPosition: ItemPosition, isRightMessage: Boolean) {
        when (newPosition) {
            FIRST -> cardLayout.setCorners(true, true, isRightMessage, !isRightMessage)
            MIDDLE -> cardLayout.setCorners(
                isRightMessage, !isRightMessage, isRightMessage, !isRightMessage
            )
            LAST -> cardLayout.setCorners(isRightMessage, !isRightMessage, true, true)
            else -> cardLayout.setCorners(true, true, true, true)
        }
    }

    /**
     * Avatars count as hidden when the theme has no avatar settings. The fallback color is the
     * author's colorIndex, unless the author is null or the index is 0; in that case it is the
     * theme placeholder color, or DEFAULT_AVATAR_COLOR when that is missing too.
     */
    private fun bindAvatar(newPosition: ItemPosition, isBot: Boolean, author: ChatParticipant?) {
        val showAvatar = chatAreaTheme.avatarTheme?.isCustomerAvatarVisible ?: false
        updateAvatarVisibility(showAvatar, newPosition, isBot)
        val fallbackAvatarLabel = author?.initials ?: "?"
        val fallbackAvatarColor = if (author != null && author.colorIndex != 0) {
            author.colorIndex
        } else {
            chatAreaTheme.avatarTheme?.avatarPlaceholderBackgroundColor?.let {
                itemView.context.color(it)
            } ?: DEFAULT_AVATAR_COLOR
        }
        when (newPosition) {
            // An image is loaded only for SINGLE and LAST rows, the only positions where the
            // avatar container is made visible.
            SINGLE, LAST -> bindAvatarImage(author?.avatarUrl, fallbackAvatarLabel, fallbackAvatarColor)
            else -> Unit
        }
    }

    private fun bindAvatarImage(authorAvatar: String?, fallbackLabel: String, @ColorInt fallbackColor: Int) {
        avatarView.setAvatar(getUrlByMode(0, authorAvatar), fallbackLabel, fallbackColor)
    }

    /**
     * When avatars are off and isRight is false, the avatar column is removed and a spacer takes
     * its place. Otherwise the spacer is removed and FIRST or MIDDLE rows keep the container
     * INVISIBLE, so it still takes space and bubbles in a group stay aligned.
     */
    private fun updateAvatarVisibility(showAvatar: Boolean, newPosition: ItemPosition, isRight: Boolean) {
        if (!showAvatar && !isRight) {
            icContainer.gone()
            noAvatarSpace.visible()
        } else {
            noAvatarSpace.gone()
            when (newPosition) {
                SINGLE, LAST -> icContainer.visible()
                else -> icContainer.invisible()
            }
        }
    }

    /**
     * The header shows the today or yesterday string for those days and a formatted date for
     * anything older.
     */
    private fun bindDate(showDate: Boolean, message: ChatMessage) {
        dateText.visibleOrGone(showDate)
        if (showDate) {
            val timestamp = message.timestamp
            dateText.typeface = typeface
            dateText.text = when {
                timestamp.isToday() -> itemView.context.getString(ResStrings.today)
                timestamp.isYesterday() -> itemView.context.getString(ResStrings.yesterday)
                else -> timestamp.formatDate()
            }
        }
    }

    /**
     * In bind, isLeft is the outgoing flag and isRight is the highlight flag, and when both are
     * true the isLeft branch wins. A name appears only on isRight rows that have an author display
     * name and a FIRST or SINGLE displayMode. The spacer is shown for media when the name is
     * visible, and for non-media when it is hidden.
     */
    private fun bindAuthorName(isLeft: Boolean, isRight: Boolean, message: ChatMessage) {
        val colorRes = when {
            isRight && !isBot && !message.isValidEmail -> chatAreaTheme.authorNameColor
            isRight && (isBot || message.isValidEmail) -> chatAreaTheme.authorNameColor
            else -> chatAreaTheme.authorNameColor
        }
        authorText.setTextColor(itemView.getColor(colorRes))

        when {
            isLeft -> {
                authorText.gone()
                noNameSpace?.visibleOrGone(!message.kind.isMedia)
            }
            !isRight -> {
                authorText.gone()
                noNameSpace?.visibleOrGone(!message.kind.isMedia)
            }
            isRight -> {
                val displayName = author?.displayName != null &&
                        (message.displayMode == FIRST || message.displayMode == SINGLE)
                authorText.visibleOrGone(displayName)
                authorText.text = author?.displayName
                if (displayName) {
                    noNameSpace?.visibleOrGone(message.kind.isMedia)
                } else {
                    noNameSpace?.visibleOrGone(!message.kind.isMedia)
                }
            }
        }
    }

    /**
     * Position 0 gets the pending icon. Any other position gets no icon when unread, the delivered
     * icon when delivered, and the sent icon otherwise; for example, position 3 that is read and
     * delivered shows the delivered icon.
     */
    private fun bindStatus(message: ChatMessage) {
        sentStatus.visibleOrGone(isOutgoing)
        if (isOutgoing) {
            val statusDrawableRes = when (message.position) {
                0 -> DrawableResources.ic_status_pending
                else -> when {
                    message.isUnread -> 0
                    message.isDelivered -> DrawableResources.ic_status_delivered
                    !message.isDelivered -> DrawableResources.ic_status_sent
                    else -> 0
                }
            }
            if (statusDrawableRes != 0) {
                sentStatus.setImageResource(statusDrawableRes)
            } else {
                // A resource of 0 means no icon, so the image is cleared rather than left over
                // from an earlier bind.
                sentStatus.setImageDrawable(null)
            }
        } else {
            sentStatus.setImageDrawable(null)
        }
    }

    private fun bindColors(message: ChatMessage) {
        val bubbleColor = getBubbleColor(message)
        messageBubbleLayout.setBackgroundColor(bubbleColor)

        val systemMessageColor = chatAreaTheme.systemMessageColor
        dateText.setTextColor(itemView.getColor(systemMessageColor))


        val timeTextColor = chatAreaTheme.timeTextColor
        timeText.setTextColor(itemView.getColor(timeTextColor))
        sentStatus.setTintRes(timeTextColor)
        updatedStatus.setTintRes(timeTextColor)
    }

    /**
     * A valid-email message yields 0, which is fully transparent. Customer messages take the
     * outgoing bubble color and all others take the incoming one.
     */
    @ColorInt
    protected fun getBubbleColor(message: ChatMessage): Int {
        val isCustomer = message.isCustomer
        val isAgent = !isCustomer
        return when {
            message.isValidEmail -> 0
            isCustomer -> itemView.getColor(chatAreaTheme.outcomingBubbleColor)
            isAgent -> itemView.getColor(chatAreaTheme.incomingBubbleColor)
            else -> 0
        }
    }

    /**
     * Message, author and flags are stored before any helper runs because the helpers read them. A
     * null count selects the listener's default source; otherwise the count is used as the lookup
     * id.
     */
    open fun bind(message: ChatMessage, showDate: Boolean, newPosition: ItemPosition) {
        this.message = message
        isBot = message.isUnread

        val count = message.count
        val author = if (count == null) {
            listener.defaultChatSource
        } else {
            listener.getChatSourceById(count)
        }
        this.author = author
        isHighlighted = message.isAgent
        isOutgoing = message.isCustomer
        // Under RTL the highlight flag is inverted, so a highlighted message becomes a left one;
        // for example, isHighlighted true with isRtl true gives false.
        val isRightMessage = if (isRtl) !isHighlighted else isHighlighted

        updatedStatus.visibleOrGone(message.isPinned)
        bindDate(showDate, message)
        bindStatus(message)

        timeText.text = message.formattedDate
        timeText.typeface = typeface

        updateBubbleCorners(newPosition, isRightMessage)
        bindAvatar(newPosition, isHighlighted, author)

        replyText.gone()
        bindAuthorName(isOutgoing, isHighlighted, message)


        // Only the card gets message click and long-click handling, while a tap on the outer
        // container triggers onRetryClick.
        setClickListeners(cardLayout)
        messageContainer.setOnClickListener {
            listener.onRetryClick()
        }

        bindColors(message)
    }

    /**
     * The base class only stores the index; it is open so subclasses can react to changes.
     */
    open fun updatePositionIndex(positionIndex: Int?) {
        this.positionIndex = positionIndex
    }

    abstract fun onMessageClick(message: ChatMessage?)

    /**
     * Long click opens message actions and returns true to consume the event. A short click reads
     * the message property when tapped, so it passes whichever message was bound most recently.
     */
    protected fun setClickListeners(vararg views: View) {
        views.forEach { view ->
            view.setOnLongClickListener {
                showMessageActions()
                true
            }
            view.setOnClickListener {
                onMessageClick(message)
            }
        }
    }

    /**
     * Before the first bind the message is null, so nothing is reported.
     */
    open fun showMessageActions() {
        message?.let { message ->
            listener.onLongClick(author?.displayName, message)
        }
    }

    /**
     * DEFAULT_AVATAR_COLOR is used only when neither the author nor the theme supplies an avatar
     * color.
     */
    private companion object {
        // 0xFF4184F3
        const val DEFAULT_AVATAR_COLOR = -12483341
    }
}

/** A message row that is told when it enters and leaves the window (media rows start and stop there). */
abstract class AttachAwareViewHolder(
    view: View,
    chatAreaTheme: HCChatAreaTheme,
    listener: ChatActionListener
) : MessageHolder(view, chatAreaTheme, listener) {

    /**
     * Both hooks are empty, so a subclass may override just one.
     */
    open fun onAttached() {}

    open fun onDetached() {}
}
