/*
 * A mutable record of a cart quantity change, with every field defaulting to zero or null.
 */
package com.eldevio.pos.common.model

class CartQtyChangeEvent {
    var ts: Long=0
    var id: String?=null
    var byId: String ? = null
    var name: String ? = null
    var catId: String ? = null
    var qtyMillis: Long =0
}
