/*
 * Abstract RecyclerView holder that lays out one chat message row around a rounded bubble. bind
 * stores the message and resolves its author through MessagesListener, then fills the date header,
 * status icon, time text, avatar and author name, in that order. isAuthor decides whether the
 * status icon shows, whether the name is hidden, and whether a hidden avatar collapses into a
 * spacer. Colours come from ThemeController in a separate applyTheme pass. Subclasses can extend
 * bind, setWidth, onContentClick and getBubbleColor.
 */
package com.synevik.library.ui.screens.chat.adapters.holders.base

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.tornelin.widget.AvatarView
import com.synevik.library.R
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.HCPosition
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chat.adapters.MessagesListener
import com.synevik.library.utils.constants.getFileUrl
import app.ui.extensions.adjustAlpha
import app.ui.extensions.formatDate
import app.ui.extensions.getColorCompat
import app.ui.extensions.getLocale
import app.ui.extensions.isToday
import app.ui.extensions.isYesterday
import app.ui.extensions.loadAvatar
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.HCRoundCornerLayout

internal abstract class BaseHolder(
        view: View,
        val themeController: ThemeController,
        val isAuthor: Boolean,
        val listener: MessagesListener
) : RecyclerView.ViewHolder(view), ThemeController.Listener {

    /**
     * Snapshot of the message's delivery flag, taken on each bind.
     */
    var isDelivered = false
    /**
     * Null until the first bind; only this class and subclasses can replace it.
     */
    var message: MessageModel? = null
        protected set
    var author: HcUserModel? = null
        protected set
    private val dateView: TextView = itemView.findViewById(R.id.o0)
    private val avatarFrame: View = itemView.findViewById(R.id.u0)
    protected val tapArea: View = itemView.findViewById(R.id.m1)
    private val avatar: AvatarView = itemView.findViewById(R.id.k0)
    private val bubbleLayout: HCRoundCornerLayout = itemView.findViewById(R.id.n0)
    private val spacer: View = itemView.findViewById(R.id.A0)
    protected val bubbleContainer: LinearLayout = itemView.findViewById(R.id.s0)
    private val statusIcon: AppCompatImageView = itemView.findViewById(R.id.G0)
    private val editIcon: AppCompatImageView = itemView.findViewById(R.id.P0)
    protected val messageText: TextView = itemView.findViewById(R.id.J0)
    protected var footerText: TextView = view.findViewById(R.id.K0)
    private val authorName: TextView = itemView.findViewById(R.id.H0)
    /**
     * Null until setWidth is called; subclasses read it when sizing content.
     */
    @JvmField
    protected var width: Int? = null

    /**
     * Outgoing messages use the outcoming bubble key and all others use the incoming key.
     */
    open fun getBubbleColor(message: MessageModel): Int {
        return if (message.isOutgoing())
            themeController.getColor("chatArea.outcomingBubbleColor")
        else
            themeController.getColor("chatArea.incomingBubbleColor")
    }

    open fun bind(message: MessageModel, isNewDay: Boolean, position: HCPosition) {
        this.message = message
        this.isDelivered = message.isDelivered()

        val authorId = message.getAuthorId()
        // A null or negative id falls back to the default author, so an id of -1 gets
        // getDefaultAuthor() rather than a lookup.
        val author = if (authorId != null && authorId >= 0) {
            listener.getAuthor(authorId)
        } else listener.getDefaultAuthor()
        this.author = author

        editIcon.visibility = if (message.isEdited()) View.VISIBLE else View.GONE

        bindDate(isNewDay, message)
        bindStatusIcon(message)
        // The view named messageText receives the time string here, and applyTheme gives it the
        // time text colour.
        messageText.text = message.getTimeString()
        applyCornerRadius()
        bindAvatar(position, author)
        // Reset on every bind so a recycled row does not keep a footer from its previous message.
        footerText.isVisible = false
        bindAuthorName(message)

        // Replaced on each bind, so only one click handler is attached to the tap area at a time.
        tapArea.setOnClickListener {
            listener.onMessageAreaClick()
        }
    }

    open fun onContentClick(concreteContent: MessagePart?) {
        // Does nothing before the first bind, so the forced unwrap below cannot see null.
        message ?: return
        listener.onMessageContentClick(author?.getName(), message!!, concreteContent)
    }

    open fun setWidth(width: Int?) {
        this.width = width
    }

    /**
     * With avatars off for an author row, the frame is removed and the spacer fills its place.
     * Otherwise the frame stays in the layout but is visible only for LAST or SINGLE, so earlier
     * rows in a group keep the same indent.
     */
    fun updateAvatarVisibility(showAvatar: Boolean, positionInGroup: HCPosition) {
        if (!showAvatar && isAuthor) {
            avatarFrame.isVisible = false
            spacer.isVisible = true
            return
        }
        spacer.isVisible = false
        when (positionInGroup) {
            HCPosition.LAST, HCPosition.SINGLE -> avatarFrame.isVisible = true
            else -> avatarFrame.isInvisible = true
        }
    }

    fun bindDate(isNewDay: Boolean, message: MessageModel) {
        dateView.isVisible = isNewDay
        // Rows that do not start a new day hide the header and skip formatting.
        if (!isNewDay) return
        val date = message.getCreatedAt()
        // Today and yesterday use fixed string resources, and any other date is formatted with the
        // view's locale.
        dateView.text = when {
            isToday(date) -> itemView.context.getString(R.string.K0)
            isYesterday(date) -> itemView.context.getString(R.string.M0)
            else -> date.formatDate(locale = dateView.context.getLocale())
        }
    }

    /**
     * Reads this.author, so it must run after bind has assigned the author. The name shows only
     * for non-author rows whose author has a name and whose own position is FIRST or SINGLE.
     */
    fun bindAuthorName(message: MessageModel) {
        authorName.setTextColor(themeController.getColor("chatArea.authorNameColor"))
        if (isAuthor) {
            authorName.visibility = View.GONE
        } else if (!isAuthor) {
            val showName =
                    (author?.getName() != null) && (message.getPosition() == HCPosition.FIRST || message.getPosition() == HCPosition.SINGLE)
            authorName.visibility = if (showName) View.VISIBLE else View.GONE
            authorName.text = author?.getName()
        }
    }

    fun bindAvatar(position: HCPosition, author: HcUserModel?) {
        updateAvatarVisibility(themeController.isAvatarVisible(), position)
        // Users without an avatar get a generated colour behind their initials
        val iconAvatarBackgroundColor = if (author?.getAvatar() == null)
            themeController.getAvatarColor(author?.getId())
        else
            themeController.getColor("chatArea.backgroundColor")
        // Only the bottom row of a group loads an avatar. Other rows clear the drawable so a
        // recycled holder does not show a stale image.
        if (position == HCPosition.SINGLE || position == HCPosition.LAST) {
            avatar.loadAvatar(
                    getFileUrl(0, author?.getAvatar()),
                    author?.getInitials() ?: "?",
                    iconAvatarBackgroundColor,
                    author?.getIcon()
            )
        } else {
            avatar.setImageDrawable(null)
        }
    }

    fun bindStatusIcon(message: MessageModel) {
        // Status icons are shown only on the author's own messages.
        statusIcon.isVisible = isAuthor
        if (isAuthor) {
            // Failed, pending, read and unread messages each get their own icon
            val resId: Int = when {
                message.isFailed() -> R.drawable.H
                message.getId() > 0 || message.isSent() -> {
                    if (!message.isDelivered()) 0
                    else {
                        if (message.isRead()) R.drawable.l
                        else if (!message.isRead()) R.drawable.k
                        else 0
                    }
                }
                else -> R.drawable.p
            }
            // Failed messages use a fixed resource colour, and all others use the time text colour
            // at half alpha. SRC_IN tints the icon's shape with that colour.
            val color = if (message.isFailed()) statusIcon.context.getColorCompat(R.color.z)
            else themeController.getColor("chatArea.timeTextColor").adjustAlpha(.5f)
            statusIcon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

            // A resId of 0 clears the image rather than loading resource 0.
            if (resId != 0)
                statusIcon.setImageResource(resId)
            else statusIcon.setImageDrawable(null)
        } else {
            statusIcon.setImageDrawable(null)
        }
    }

    private fun applyCornerRadius() {
        bubbleLayout.setRoundedCorners(true, true, true, true)
    }

    /**
     * Calls the ThemeController.Listener callback first, then sets the bubble, date and time
     * colours for this message.
     */
    open fun applyTheme(message: MessageModel) {
        onThemeChanged(themeController)
        val backgroundColor = getBubbleColor(message)
        bubbleContainer.setBackgroundColor(backgroundColor)
        dateView.setTextColor(themeController.getColor("chatArea.systemMessageColor"))
        val timeColor = themeController.getColor("chatArea.timeTextColor")
        messageText.setTextColor(timeColor)
        editIcon.setColorFilter(timeColor)
    }
}
