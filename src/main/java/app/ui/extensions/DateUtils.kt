package app.ui.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Times of the support chat: milliseconds since the epoch, sent to the server as ISO-8601 in UTC.
 */
object DateUtils {
    private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    fun currentDate(): Long = System.currentTimeMillis()

    fun formatDate(timestamp: Long): String =
        SimpleDateFormat(PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(timestamp))

    fun isSameDay(first: Long, second: Long?): Boolean {
        if (second == null) return false
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
