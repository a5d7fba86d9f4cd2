package com.eldevio.pos.common.model

//todo change to percentage type for discount instead of amount
class SaleDiscount : Cloneable {
    var id: String = ""
    var name: String = ""
    var isPercentage: Boolean = false
    var amount: Double = 0.0
    var value: Double = 0.0

    /**
     * A shallow copy is enough here because every field is an immutable String, Boolean or Double.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleDiscount = super.clone() as SaleDiscount
}
