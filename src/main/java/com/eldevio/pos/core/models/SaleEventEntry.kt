/*
 * Maps one compact sale event for Firestore by pairing each getter and setter with a short
 * document key, so stored field names stay small while the Kotlin names stay descriptive.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

class SaleEventEntry {
    @get:PropertyName("tl")
    @set:PropertyName("tl")
    var totalAmount: Double = 0.0

    @get:PropertyName("d")
    @set:PropertyName("d")
    var discountAmount: Double = 0.0

    @get:PropertyName("t")
    @set:PropertyName("t")
    var taxAmount: Double = 0.0

    @get:PropertyName("h")
    @set:PropertyName("h")
    var timestamp: Timestamp? = null

    @get:PropertyName("b")
    @set:PropertyName("b")
    var cashierId: String = ""

    @get:PropertyName("m")
    @set:PropertyName("m")
    var paymentModeId: String = ""

    @get:PropertyName("p")
    @set:PropertyName("p")
    var profit: Double = 0.0

    @get:PropertyName("r")
    @set:PropertyName("r")
    var receiptNumber: String = ""
    /**
     * This field has no PropertyName, so Firestore stores it under the key id.
     */
    var id: String = ""
}
