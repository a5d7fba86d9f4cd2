/*
 * Renders a rich text message through HCMessageView, which receives the message's parts and
 * reports interactions back here. Each bind installs a new text listener tied to that message. It
 * routes image, email, link, phone and form actions to the ChatActionListener together with the
 * broadcast type and number. A long press on the row copies the original text, and taps on the
 * bubble are ignored.
 */
package chat.holder.urlpreview

import android.view.View
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.utils.views.messages.HCMessageView
import app.chat.message.ChatMessage
import app.chat.message.ItemPosition
import app.chat.position.MessageHolder
import app.chat.ui.messages.ChatActionListener
import app.ui.extensions.copyToClipboard
import app.ResourceIds
import app.shared.core.data.chat.parts.ChatMessagePart

internal class TextMessageHolder(view: View, chatAreaTheme: HCChatAreaTheme, listener: ChatActionListener): MessageHolder(view, chatAreaTheme, listener) {
    private val messageView: HCMessageView = view.findViewById(ResourceIds.hc_text_group_chat_message)

    /**
     * The listener captures the message, so it must be replaced on each bind, as done in bind.
     */
    private fun createTextListener(message: ChatMessage) = object: HCMessageView.TextListener {
        override public fun onImageClick(imageUrl: String) {
            listener.onMessageEdited(author?.displayName, imageUrl, message)
        }

        override public fun onLongClick() {
            showMessageActions()
        }

        override public fun onEmailClick(email: String) {
            listener.onMessageOptionSelected(email, message.broadcast?.type, message.broadcast?.broadcastNumber)
        }

        // A null URI is sent as an empty string.
        override public fun requestUserInfo(uri: String?, callback: (ChatMessagePart) -> Unit) {
            listener.requestUserInfo(uri.orEmpty(), callback)
        }

        override public fun onLinkClick(link: String) {
            listener.onMessageOptionRemoved(link, message.broadcast?.type, message.broadcast?.broadcastNumber)
        }

        override public fun onFormSubmit(formId: ChatMessagePart?) {
            // A null form part is ignored.
            if (formId == null) {
                return
            } else {
                listener.onFormSubmitted(formId.url, formId.imageUrl, formId.title, formId.description, formId.siteName, message.broadcast?.type, message.broadcast?.broadcastNumber)
            }
        }

        override public fun onPhoneClick(phone: String) {
            listener.onReactionChanged(phone, message.broadcast?.type, message.broadcast?.broadcastNumber)
        }
    }

    override public fun bind(message: ChatMessage, newDate: Boolean, position: ItemPosition) {
        super.bind(message, newDate, position)
        itemView.setOnLongClickListener { _ ->
            val text = message.originalText
            if (text != null) {
                copyToClipboard(itemView.context, text)
            }
            // Returning true consumes the long press even when there is no text to copy.
            true
        }
        // The text listener is replaced on every bind so callbacks never refer to the previously
        // bound message.
        messageView.setTextListener(createTextListener(message))
        messageView.setTypeface(typeface)
        // The side is the inverse of isHighlighted.
        messageView.setSide(!isHighlighted)
        messageView.setTheme(chatTheme)
        messageView.setOnlyEmoji(message.isValidEmail)
        // A null positionIndex gives a max width of 0.
        messageView.setMaxWidth(positionIndex ?: 0)
        // The width cap is passed as a fraction, 0.7 for 70%.
        messageView.setMaxWidthPercent(0.7f)
        messageView.setParts(message.attachments)
    }

    public override fun onMessageClick(message: ChatMessage?) {}
}
