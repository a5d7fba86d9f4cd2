/*
 * One line of a purchase: the quantities ordered, received and pending, plus cost and amount.
 */
package com.eldevio.pos.core.models

class PurchaseItem : Cloneable {
    var purchaseItemId: String? = null

    var inventoryItemId: String? = null
    var id: String = ""
    var name: String? = null

    var costPriceMillis: Long = 0

    var isCancelled: Boolean = false

    var quantityMillis: Long = 0

    var amountMillis: Long = 0

    var receivedQtyMillis: Long = 0

    var pendingQtyMillis: Long = 0

    /**
     * quantity 5000, received 5000, pending 0 gives true; pending 1000 gives false. isCancelled
     * plays no part in the result.
     */
    fun checkIsFulfilled(): Boolean = quantityMillis == receivedQtyMillis && pendingQtyMillis == 0L

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): PurchaseItem {
        return super.clone() as PurchaseItem
    }
}
