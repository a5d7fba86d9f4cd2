/*
 * Holds one discount on a sale, like a charge but without chargeId; clone copies the fields
 * shallowly.
 */
package com.eldevio.pos.core.models

class SaleDiscount : Cloneable {
    var id: String = ""
    var name: String = ""
    var isPercentage: Boolean = false
    var value: Double = 0.0
    var amount: Double = 0.0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleDiscount {
        return super.clone() as SaleDiscount
    }
}
