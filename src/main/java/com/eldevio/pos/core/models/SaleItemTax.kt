package com.eldevio.pos.core.models

/**
 * Represents the line item of a tax for a sale item.
 */
class SaleItemTax : Cloneable {
    var id: String = ""
    var saleItemId: String = ""
    var name: String = ""
    /**
     * This is a rate in percent, for example 18 for 18%. An included tax divides the price by (100
     * + value) / 100.
     */
    var value: Double = 0.0
    var amount: Double = 0.0
    /** Whether the item's price already includes this tax. */
    var isIncludedInPrice: Boolean = false

    var taxableAmount: Double = 0.0

    // Type of tax; defaults to "tax"
    var taxType: String = "tax"

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleItemTax {
        return super.clone() as SaleItemTax
    }
}
