package com.synevik.library.utils.views.messages

import android.content.Context
import android.graphics.Typeface
import android.text.util.Linkify
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.message.MessageEntry
import app.shared.core.data.chat.parts.ChatMessagePart
import coil.load
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.core.options.design.HCTheme

/**
 * A text message's content in its bubble: one line of text per text part (links, e-mail addresses
 * and phone numbers tappable), one picture per image part.
 */
class HCMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** What the reader taps in the message. */
    interface TextListener {
        fun onImageClick(imageUrl: String)
        fun onLongClick()
        fun onEmailClick(email: String)
        fun requestUserInfo(uri: String?, callback: (ChatMessagePart) -> Unit)
        fun onLinkClick(link: String)
        fun onFormSubmit(formId: ChatMessagePart?)
        fun onPhoneClick(phone: String)
    }

    private var listener: TextListener? = null
    private var typeface: Typeface? = null
    private var outgoing = false
    private var theme: HCChatAreaTheme? = null
    private var onlyEmoji = false
    private var maxWidthPx = 0
    private var maxWidthPercent = 1f

    init {
        orientation = VERTICAL
    }

    fun setTextListener(listener: TextListener?) {
        this.listener = listener
    }

    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }

    /** True for the customer's own messages. */
    fun setSide(outgoing: Boolean) {
        this.outgoing = outgoing
    }

    fun setTheme(theme: HCChatAreaTheme) {
        this.theme = theme
    }

    /** A message from the support side, coloured from the chat's [theme]. */
    fun setTheme(theme: HCTheme) {
        this.theme = theme.chatArea
        setBackgroundColor(ContextCompat.getColor(context, theme.chatArea.incomingBubbleColor))
        textView?.setTextColor(ContextCompat.getColor(context, theme.chatArea.incomingBubbleTextColor))
    }

    private var textView: TextView? = null

    /** The view's single text line, for a message of text alone (made on first use). */
    fun getTextView(): TextView = textView ?: textOf("").also {
        removeAllViews()
        addView(it)
        textView = it
    }

    /** A message of emoji alone is drawn larger. */
    fun setOnlyEmoji(onlyEmoji: Boolean) {
        this.onlyEmoji = onlyEmoji
    }

    /** The widest the message may grow, in pixels (0: as wide as its row). */
    fun setMaxWidth(width: Int) {
        maxWidthPx = width
    }

    fun setMaxWidthPercent(percent: Float) {
        maxWidthPercent = percent
    }

    /** Shows [parts]: text parts as text, image parts as pictures. */
    fun setParts(parts: List<MessageEntry>?) {
        removeAllViews()
        textView = null
        parts.orEmpty().forEach { part ->
            if (part.type.isImage()) addView(imageOf(part.value)) else addView(textOf(part.value))
        }
    }

    private fun textOf(text: String) = TextView(context).apply {
        this.text = text
        typeface?.let { setTypeface(it) }
        if (onlyEmoji) textSize = 32f
        theme?.let {
            setTextColor(ContextCompat.getColor(context, if (outgoing) it.outcomingBubbleTextColor else it.incomingBubbleTextColor))
            setLinkTextColor(ContextCompat.getColor(context, if (outgoing) it.outcomingBubbleLinkColor else it.incomingBubbleLinkColor))
        }
        val widest = (if (maxWidthPx > 0) maxWidthPx else resources.displayMetrics.widthPixels) * maxWidthPercent
        maxWidth = widest.toInt()
        Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
        setOnLongClickListener { listener?.onLongClick(); true }
    }

    private fun imageOf(url: String) = ImageView(context).apply {
        adjustViewBounds = true
        load(url)
        setOnClickListener { listener?.onImageClick(url) }
        setOnLongClickListener { listener?.onLongClick(); true }
    }
}
