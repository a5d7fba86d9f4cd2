/*
 * Per-item discount whose shallow clone is a full copy, because every field is a primitive or
 * String.
 */
package com.eldevio.pos.common.model

class SaleItemDiscount : Cloneable {
    
    var id: String = ""
    var name: String = ""
    var isPercentage: Boolean = false
    var value: Double = 0.0
    var amount: Double = 0.0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleItemDiscount = super.clone() as SaleItemDiscount

}
