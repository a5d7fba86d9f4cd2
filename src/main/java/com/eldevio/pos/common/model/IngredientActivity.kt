package com.eldevio.pos.common.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp

/**
 * Every property has a default, so Firestore can build it with the no-argument constructor.
 * serverTs stays null until Firestore fills it on write.
 */
class IngredientActivity {
    var id: String = ""

    var itemId: String? = null

    /** Variant used on this item line */
    var variantId: String? = null

    /** Item name for reports */
    var itemName: String? = null

    /** Quantity of the item/variant in this line */
    var itemQty: Double? = null

    /** Ingredient id that had its stock moved (inventory target) */
    var ingId: String = ""
    var version = 3

    /** Stock before and after for the ingredient */
    var stockBefore: Double = 0.0
    var stockAfter: Double = 0.0

    /** Who triggered this (user id) and channel */
    var userId: String = ""
    var source: String = ""

    /** Audit info */
    var note: String? = null
    var receiptUId: String? = null
    var receiptNumber: String? = null

    /** Sale type of the originating transaction */
    var saleType: String? = null

    /** The delta applied to ingredient stock for this row */
    var delta: Double = 0.0

    /** Server, client and device timestamps */
    @ServerTimestamp
    var serverTs: Timestamp? = null
    /**
     * Both stay 0 unless the caller sets them.
     */
    var clientTs: Long = 0L
    var deviceTs: Long = 0L

}
