package app.ui.messages

import android.content.Context
import app.ResStrings
import app.chat.message.ChatMessage
import app.ui.extensions.formatDate
import app.ui.extensions.isToday
import app.ui.extensions.isYesterday
import h.j.a.t.chat.ChatParticipant

/** Texts of the chat's rows that are not a message's own text. */
object MessageTextFormatter {

    /**
     * The date row above a day's first message: "Today", "Yesterday" or the date. The chat's
     * source and the message's author are handed in for rows that name them; the date row doesn't.
     */
    fun formatDate(context: Context, message: ChatMessage, sourceId: Int?, author: ChatParticipant?): String {
        val timestamp = message.timestamp
        return when {
            timestamp.isToday() -> context.getString(ResStrings.today)
            timestamp.isYesterday() -> context.getString(ResStrings.yesterday)
            else -> timestamp.formatDate()
        }
    }
}
