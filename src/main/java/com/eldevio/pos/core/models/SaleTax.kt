/*
 * One tax or charge on a sale; clone copies every field into a new, separate SaleTax.
 */
package com.eldevio.pos.core.models

class SaleTax  : Cloneable {
    var amount: Double = 0.0
    var value: Double = 0.0
    var id: String = ""
    var name = ""
    var taxType = "tax"

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleTax {
        return super.clone() as SaleTax
    }

}
