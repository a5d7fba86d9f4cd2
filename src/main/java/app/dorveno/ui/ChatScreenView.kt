package app.dorveno.ui

import com.synevik.library.core.models.user.HCUser
import support.forms.library.input.phone.models.PhoneValidationResult

/** The chat screen as the pre-chat form sees it. */
interface ChatScreenView {
    /** The form was sent and the customer is known: the chat may start. */
    fun onUserRegistered(user: HCUser)

    fun closeKeyboard()

    fun validatePhone(phone: String?, callback: (PhoneValidationResult) -> Unit)
}
