/*
 * Renders an article message as a title plus an outlined button inside the chat bubble.
 * MessageHolder.bind runs first. Then the title text and colors are set by whether the message
 * comes from an agent, and a fresh background drawable is built for the button. Pressing the
 * button hands the attachment URL and the broadcast type and number to the listener's
 * onMessageOptionRemoved. Taps on the bubble itself are ignored.
 */
package chat.holder.urlpreview

import android.graphics.PorterDuff
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.emoji.widget.EmojiAppCompatTextView
import com.synevik.library.core.options.design.HCChatAreaTheme
import app.chat.message.ChatMessage
import app.chat.message.ItemPosition
import app.chat.position.MessageHolder
import app.chat.ui.messages.ChatActionListener
import app.ui.extensions.dpToPx
import app.ui.extensions.getColor
import app.ResourceIds
import androidx.core.graphics.ColorUtils
import top.defaults.drawabletoolbox.DrawableBuilder

internal class ArticleMessageHolder(view: View, chatAreaTheme: HCChatAreaTheme, listener: ChatActionListener): MessageHolder(view, chatAreaTheme, listener) {
    private val titleView: EmojiAppCompatTextView = itemView.findViewById(ResourceIds.hc_article_title)
    private val buttonView: View = itemView.findViewById(ResourceIds.hc_article_button)
    private val buttonTextView: EmojiAppCompatTextView = itemView.findViewById(ResourceIds.hc_article_button_text)
    private val buttonIconView: AppCompatImageView = itemView.findViewById(ResourceIds.hc_article_button_icon)

    init {
        // The bubble holds every kind's parts; this row shows the article's.
        titleView.visibility = View.VISIBLE
        buttonView.visibility = View.VISIBLE
    }

    public override fun bind(message: ChatMessage, newDate: Boolean, position: ItemPosition) {
        super.bind(message, newDate, position)
        val isAgent = message.isAgent
        val textColor = if (isAgent) itemView.getColor(chatTheme.incomingBubbleTextColor) else itemView.getColor(chatTheme.outcomingBubbleTextColor)
        // The button uses the opposite side's bubble color, so an agent message gets the outgoing
        // bubble color for its button text, icon tint, border and ripple.
        val buttonsColor = if (isAgent) itemView.getColor(chatTheme.outcomingBubbleColor) else itemView.getColor(chatTheme.incomingBubbleColor)
        titleView.setTextColor(textColor)
        titleView.text = message.originalText
        buttonTextView.setTextColor(buttonsColor)
        buttonIconView.setColorFilter(buttonsColor, PorterDuff.Mode.SRC_IN)
        // Rounded, outlined button background with a translucent ripple
        val bldr = DrawableBuilder()
        bldr.rectangle()
        bldr.cornerRadius(dpToPx(context, 4f))
        bldr.solidColor(getBubbleColor(message))
        bldr.strokeColor(buttonsColor)
        // toInt truncates, so a 1 dp width that converts to 2.6 px draws as 2 px.
        bldr.strokeWidth(dpToPx(context, 1f).toInt())
        bldr.ripple(true)
        // Alpha 100 out of 255 makes the ripple about 39% opaque.
        bldr.rippleColor(ColorUtils.setAlphaComponent(buttonsColor, 100))
        buttonView.setBackground(bldr.build())
        // The click listener is set on every bind so a recycled row never reports the previous
        // message's URL or broadcast values.
        buttonView.setOnClickListener { _ ->
            listener.onMessageOptionRemoved(message.attachment?.url, message.broadcast?.type, message.broadcast?.broadcastNumber)
        }
    }

    public override fun onMessageClick(message: ChatMessage?) {
        return
    }
}
