package app.util.common

import android.util.Patterns

/**
 * Tells whether a message body is an e-mail address (the customer answering with one).
 */
object AttachmentValidation {
    fun isValid(body: String?): Boolean =
        !body.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(body.trim()).matches()
}
