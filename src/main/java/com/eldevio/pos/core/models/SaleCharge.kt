/*
 * Holds one charge applied to a sale, with a percentage flag, value and amount; clone copies the
 * fields shallowly.
 */
package com.eldevio.pos.core.models

class SaleCharge : Cloneable {
    var id: String = ""
    var chargeId: String = ""
    var name: String = ""
    var isPercentage: Boolean = false
    var value: Double = 0.0
    var amount: Double = 0.0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleCharge {
        return super.clone() as SaleCharge
    }
}
