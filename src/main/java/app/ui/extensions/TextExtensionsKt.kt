package app.ui.extensions

import android.graphics.Color
import java.util.Locale

/** The first letters of the first two words ("Ann Lee" gives "AL"); null for a blank name. */
fun getInitials(name: String?): String? {
    val words = name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: return null
    if (words.isEmpty()) return null
    return words.take(2).joinToString("") { it.first().uppercase() }
}

/** A "#RRGGBB" or "#AARRGGBB" colour; null when the text is not one. */
fun String.colorFromHex(): Int? = try {
    Color.parseColor(if (startsWith("#")) this else "#$this")
} catch (e: IllegalArgumentException) {
    null
}

/** A file size for people: "512 B", "1.5 KB", "2.0 MB". */
fun getFileSizeLabel(bytes: Long): String = when {
    bytes < 1024 -> "$bytes B"
    bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", bytes / 1024f)
    else -> String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f))
}

/** The initials of a name, "?" when it has none. */
fun String.initials(): String = getInitials(this) ?: "?"

/** What an avatar without a picture shows: the initials, "?" without a name. */
fun String?.toPlaceholderText(): String = getInitials(this) ?: "?"
