/*
 * Renders a file attachment as an extension badge, a name and a size. After
 * AttachAwareViewHolder.bind runs, three colors are picked by whether the message is from an
 * agent. The file's fields are then written, with fixed fallbacks when data is missing. Tapping
 * the bubble asks the listener to open the message's preview URL under the file's name.
 */
package chat.holder.urlpreview

import android.view.View
import android.widget.TextView
import com.synevik.library.core.options.design.HCChatAreaTheme
import app.chat.message.ChatMessage
import app.chat.message.ItemPosition
import app.chat.position.AttachAwareViewHolder
import app.chat.ui.messages.ChatActionListener
import app.ui.extensions.getColor
import app.ResourceIds

internal class FileMessageHolder(view: View, chatAreaTheme: HCChatAreaTheme, listener: ChatActionListener): AttachAwareViewHolder(view, chatAreaTheme, listener) {
    private val extensionView: TextView = view.findViewById(ResourceIds.hc_file_d)
    private val nameView: TextView = view.findViewById(ResourceIds.hc_file_name)
    private val sizeView: TextView = view.findViewById(ResourceIds.hc_file_size)

    init {
        // The bubble holds every kind's parts; this row shows the file's.
        (nameView.parent as View).visibility = View.VISIBLE
    }

    override public fun bind(message: ChatMessage, newDate: Boolean, position: ItemPosition) {
        super.bind(message, newDate, position)
        val files = message.file
        val isAgent = message.isAgent
        val textColor = if(isAgent) itemView.getColor(chatTheme.incomingBubbleTextColor) else itemView.getColor(chatTheme.outcomingBubbleTextColor)
        // The badge background and badge text have their own theme colors, while the name and size
        // share the bubble text color.
        val extColor = if(isAgent) itemView.getColor(chatTheme.incomingFileIconBackgroundColor) else itemView.getColor(chatTheme.outcomingFileIconBackgroundColor)
        val extTxtColor = if(isAgent) itemView.getColor(chatTheme.incomingFileTextColor) else itemView.getColor(chatTheme.outcomingFileTextColor)

        extensionView.setBackgroundColor(extColor)
        extensionView.setTextColor(extTxtColor)
        nameView.setTextColor(textColor)
        sizeView.setTextColor(textColor)

        // Without a file the row reads "?", "N/A" and "0B". A file with only a null extension
        // still shows its real name and size.
        extensionView.text = files?.extension ?: "?"
        nameView.text = files?.name ?: "N/A"
        sizeView.text = files?.sizeFormatted ?: "0B"
    }

    override public fun onMessageClick(message: ChatMessage?) {
        val url = message?.previewUrl
        val name = message?.file?.name
        listener.openUrl(url, name)
    }
}
