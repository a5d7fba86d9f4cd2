/*
 * Plain record of one sold item variant, its price and quantity.
 */
package com.eldevio.pos.core.models

class ItemSaleEntry {
    var itemId: String = ""
    var variantId: String = ""
    var title: String? = null
    var price: Double? = null
    var quantity: Double = 0.0
}
