/*
 * Styles the form's title row, coloring its card background and message text from the theme; bind
 * takes no field, so every title row looks alike for one theme.
 */
package ui.dorveno.holder

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ui.extensions.getColor
import com.synevik.library.core.options.design.HCTheme

internal class MessageViewHolder(
    itemView: View,
    private val theme: HCTheme
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Only colors change here; bind does not set the message text itself.
     */
    fun bind(): Unit = with(itemView) {
        val dorveNoTheme = theme.dorveNoTheme

        findViewById<CardView>(R.id.message_card).apply {
            setCardBackgroundColor(itemView.getColor(dorveNoTheme.messageBackgroundColor))
        }

        findViewById<AppCompatTextView>(R.id.message_text).apply {
            setTextColor(itemView.getColor(dorveNoTheme.messageTextColor))
        }
    }
}
