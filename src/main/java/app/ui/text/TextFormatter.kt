package app.ui.text

import android.util.Patterns

/**
 * Turns a message's HTML body into plain text.
 */
class TextFormatter private constructor() {

    /** The text without HTML tags and entities, line breaks kept; null for null. */
    fun clean(text: String?): String? = text
        ?.replace(Regex("(?i)<br\\s*/?>|</p>"), "\n")
        ?.replace(Regex("<[^>]+>"), "")
        ?.replace("&nbsp;", " ")?.replace("&lt;", "<")?.replace("&gt;", ">")
        ?.replace("&quot;", "\"")?.replace("&#39;", "'")?.replace("&amp;", "&")
        ?.trim()

    fun isValidEmail(text: String?): Boolean =
        !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text).matches()

    companion object {
        val instance = TextFormatter()
    }
}
