package app.ui.extensions

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Times of the support chat, in milliseconds since the epoch; a message's time is shown as the
 * time of day in the device's zone and locale (the chat list shows it the same way).
 */
object DateUtils {
    fun currentDate(): Long = System.currentTimeMillis()

    fun formatDate(timestamp: Long): String =
        DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(timestamp))

    fun isSameDay(first: Long, second: Long?): Boolean {
        if (second == null) return false
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
