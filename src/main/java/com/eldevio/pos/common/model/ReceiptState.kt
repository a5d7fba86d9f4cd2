package com.eldevio.pos.common.model

import com.eldevio.pos.common.analytics.enums.PaymentMode

/**
 * What the payment confirm page of the sales counter recorded for one sale, reported with the
 * New Sale event: whether a sales note, the balance-cash option and SMS were used, the note's and
 * balance-cash's types, the payment mode picked (and the other mode typed in), and how many
 * credit-guideline errors the page showed.
 */
data class ReceiptState(
    var salesNoteAdded: Boolean = false,
    var balanceCashOption: Boolean = false,
    var smsUsed: Boolean = false,
    var salesNote: String? = null,
    var balanceCashType: String? = null,
    var paymentMode: PaymentMode? = null,
    var otherPaymentMode: String? = null,
    var creditGuidelinesError: Int = 0
)
