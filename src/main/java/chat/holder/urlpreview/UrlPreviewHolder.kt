/*
 * Shows a link preview row on top of the base message row. After the base bind, the message's
 * original text is shown underlined as the site line. The preview body comes from message.links
 * when present; otherwise an asynchronous requestUserInfo call supplies it, caches it into the
 * message's links, and draws it only if the holder still shows that message. A title of "Not
 * found" is replaced by a generated "404" image with the title row hidden. Clicking the row
 * forwards the stored link fields to onFormSubmitted.
 */
package chat.holder.urlpreview

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ColorResources
import app.DimenResources
import app.ResourceIds
import app.chat.message.ChatMessage
import app.chat.message.ItemPosition
import app.chat.ui.messages.ChatActionListener
import app.chat.position.MessageHolder
import app.ui.extensions.asBitmap
import app.ui.extensions.getColor
import app.ui.extensions.getPx
import app.ui.extensions.loadPreview
import app.ui.extensions.scaleDimension
import app.ui.extensions.gone
import app.ui.extensions.visible
import com.synevik.library.core.options.design.HCChatAreaTheme

class UrlPreviewHolder(
    view: View,
    chatAreaTheme: HCChatAreaTheme,
    listener: ChatActionListener
) : MessageHolder(view, chatAreaTheme, listener) {

    private val siteNameView: TextView = view.findViewById(ResourceIds.hc_text_url_preview_site_name)
    private val imageView: AppCompatImageView = view.findViewById(ResourceIds.hc_image)
    private val titleView: TextView = view.findViewById(ResourceIds.hc_text_url_preview_title)
    private val titleContainer = view.findViewById<View>(ResourceIds.hc_title_container)
    private val videoDataView: View = view.findViewById(ResourceIds.hc_video_data)

    /**
     * The first argument is loaded as the preview image and the second is shown as the title,
     * whatever the parameter names suggest.
     */
    private fun bindPreview(senderEmail: String?, recipients: String?) {
        if (recipients == "Not found") {
            val color = itemView.getColor(ColorResources.preview_placeholder_text)
            val backgroundColor = itemView.getColor(android.R.color.black)
            val textSizePx = itemView.context.getPx(DimenResources.preview_placeholder_text_size)
            val paddingPx = itemView.context.getPx(DimenResources.preview_placeholder_padding)
            // The bitmap's width is set to the preview image width in pixels, and its height comes
            // from scaleDimension using the bitmap's own width and height and that new width.
            val bitmap = "404".asBitmap(color, backgroundColor, textSizePx, paddingPx)
            imageView.setImageBitmap(bitmap)
            imageView.layoutParams.apply {
                val newWidth = imageView.context.getPx(DimenResources.preview_image_width)
                val newHeight = scaleDimension(bitmap.width.toFloat(), bitmap.height.toFloat(), newWidth)
                height = newHeight
                width = newWidth
            }
            titleContainer.gone()
        } else {
            titleView.text = recipients
            titleContainer.visible()
            imageView.loadPreview(senderEmail)
        }
        // The video data view is shown in both branches, while the bind paths that lack preview
        // data hide it.
        videoDataView.visible()
    }

    /**
     * Highlighted non-bot rows use the incoming theme colors, and highlighted bot rows use the bot
     * text color. All other rows use the outgoing colors. This depends on flags set by super.bind,
     * so it must run after it.
     */
    private fun updateTextColors() {
        val siteNameColorKey = when {
            isHighlighted && !isBot -> chatAreaTheme.incomingBubbleLinkColor
            isHighlighted && isBot -> ColorResources.bot_message_text
            else -> chatAreaTheme.outcomingBubbleLinkColor
        }

        siteNameView.setTextColor(itemView.getColor(siteNameColorKey))

        val titleColorKey = when {
            isHighlighted && !isBot -> chatAreaTheme.incomingBubbleTextColor
            isHighlighted && isBot -> ColorResources.bot_message_text
            else -> chatAreaTheme.outcomingBubbleTextColor
        }
        titleView.setTextColor(itemView.getColor(titleColorKey))
    }

    override fun bind(message: ChatMessage, showDate: Boolean, newPosition: ItemPosition) {
        // Calling the base first makes message, isHighlighted and isBot current before they are
        // read here.
        super.bind(message, showDate, newPosition)
        val urlString = message.originalText
        val events = this.message?.links
        // The whole string is underlined, and a null text leaves the site line empty.
        val spannable = urlString?.let {
            SpannableString(it).apply { setSpan(UnderlineSpan(), 0, it.length, 0) }
        }
        siteNameView.text = spannable

        // The also call returns its receiver, so each elvis falls through only when the value
        // before it is null. The order is cached links first, then a request for the text, and
        // finally no preview.
        events?.also { bindPreview(it.senderEmail, it.recipients) }
            ?: urlString?.also {
                videoDataView.gone()
                // The callback may run after this holder has been rebound, so the requested
                // message is compared by identity before drawing. Its links are cached either way,
                // so a later bind takes the first path.
                val requested = this.message
                listener.requestUserInfo(it) {
                    requested?.links = ChatMessage.MessageLinks(it.url, it.imageUrl, it.title, it.description, it.siteName)
                    if (this.message === requested) bindPreview(it.imageUrl, it.title)
                }
            }
            ?: run {
                videoDataView.gone()
            }
        updateTextColors()
    }

    /**
     * Link fields come from the holder's stored message and broadcast fields from the argument;
     * the base click handler passes that same message, and a message without links does nothing.
     */
    override fun onMessageClick(message: ChatMessage?) {
        this.message?.links?.also { event ->
            listener.onFormSubmitted(
                    event.senderName,
                    event.senderEmail,
                    event.recipients,
                    event.subject,
                    event.body,
                    message?.broadcast?.type,
                    message?.broadcast?.broadcastNumber
            )
        }
    }
}
