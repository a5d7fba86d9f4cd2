package support.forms.library.input.phone.models

/**
 * Whether a phone number typed into a form is valid, and the number in international form.
 */
class PhoneValidationResult(val isValid: Boolean, val formattedNumber: String?)
