/*
 * Firestore-mapped line item holding quantity, price, its ids, chosen modifiers and a
 * TableOrderItemStatus record.
 */
package com.eldevio.resto.core.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.eldevio.pos.core.models.SaleItemModifier

@IgnoreExtraProperties
class MenuItem {
    var id: String? = null
    var qtyMillis: Long = 0
    var price: Double = 0.0
    var title: String? = null
    var variantName: String? = null
    var itemId: String? = null
    var productId: String? = null
    var categoryId: String? = null
    /**
     * This defaults to null rather than an empty list, so readers must handle null.
     */
    var saleItemModifier: List<SaleItemModifier>? = null
    var tableOrderStatus: TableOrderItemStatus? = null
    /**
     * Kept as its own field beside qtyMillis; both start at 0.
     */
    var oldQtyMillis: Long = 0
}
