/*
 * Firestore-mapped quantity breakdown for one item, split into stage fields (unconfirmed, added,
 * confirmed, ready) and cancellation fields, linked by cId.
 */
package com.eldevio.resto.core.model

import com.google.firebase.firestore.PropertyName

class TableOrderItemStatus {
    var id: String? = null
    var qtyMillis :Long = 0
    var firstUpdateTs: Long = 0

    @get:PropertyName("cId")
    @set:PropertyName("cId")
    var cId: String? = null

    var qtyUnConfirmedMillis: Long = 0
    var qtyAddedMillis: Long = 0
    var qtyConfirmedMillis: Long = 0
    var qtyReadyMillis: Long = 0

    /**
     * Each cancellation outcome is its own counter, kept apart from qtyMillis.
     */
    var qtyCancelledMillis: Long = 0
    var qtyCancelAckMillis: Long = 0
    var qtyCancelNotAckMillis: Long = 0
    var qtyUnavailableMillis: Long = 0
    var title: String? = null
}
