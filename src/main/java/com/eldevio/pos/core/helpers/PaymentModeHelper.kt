/*
 * Holds the payment mode names as compile-time string constants on the companion object, so every
 * caller compares and shows exactly the same text.
 */
package com.eldevio.pos.core.helpers

class PaymentModeHelper {
    companion object {
        const val PAYMENT_MODE_CASH = "Cash"
        const val PAYMENT_MODE_CREDIT = "Credit"
        const val PAYMENT_MODE_BHIM_UPI = "UPI / BHIM"
        const val PAYMENT_MODE_GOOGLE_PAY = "Google Pay"
        const val PAYMENT_MODE_STORE_CREDIT = "Store Credit"
        const val PAYMENT_MODE_CREDIT_CARD = "Credit Card"
        const val PAYMENT_MODE_DEBIT_CARD = "Debit Card"
    }
}
