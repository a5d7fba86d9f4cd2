package com.eldevio.pos.salescounter.adapter

import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleTax

/** Hears the preset tax, discount or fee that was picked for the sale. */
interface SaleChargeActionListener {
    fun addTax(tax: SaleTax)
    fun addDiscount(discount: SaleDiscount)
    fun addCharge(charge: SaleCharge)
}
