/*
 * Shows a date separator row. Each bind sets the date font, formats the date text from the message
 * with the current chat source's server id and a source looked up by the message's count, then
 * applies the theme's system message color.
 */
package chat.holder.urlpreview

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.core.options.design.HCChatAreaTheme
import app.chat.message.ChatMessage
import app.chat.ui.messages.ChatActionListener
import app.ui.extensions.getColor
import app.FontResources
import app.ResourceIds
import app.ui.messages.MessageTextFormatter

public class DateHolder(view: View, private val chatAreaTheme: HCChatAreaTheme, private val listener: ChatActionListener): RecyclerView.ViewHolder(view) {
    private val dateView: TextView = view.findViewById(ResourceIds.hc_date_text)

    private fun applyTextColor() {
        val color = itemView.getColor(chatAreaTheme.systemMessageColor)
        dateView.setTextColor(color)
    }

    public fun bindDate(message: ChatMessage) {
        dateView.typeface = ResourcesCompat.getFont(itemView.context, FontResources.dateFont)
        val context = itemView.context
        val chatSource = listener.getChatSource()
        // A null chat source passes a null server id through to the formatter.
        dateView.text = MessageTextFormatter.formatDate(context, message, chatSource?.serverId, listener.getChatSourceById(message.count))
        applyTextColor()
    }
}
