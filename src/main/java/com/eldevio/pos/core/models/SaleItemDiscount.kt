/*
 * Holds one discount on a sale line. value is a percentage or a fixed per-unit sum, and
 * updateSubTotals fills in amount.
 */
package com.eldevio.pos.core.models

class SaleItemDiscount : Cloneable {
    var id: String = ""
    var name: String = ""
    var value: Double = 0.0
    var amount: Double = 0.0
    var isPercentage: Boolean = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleItemDiscount {
        return super.clone() as SaleItemDiscount
    }
}
