package com.eldevio.pos.common.model

import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleTax
import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * A held sale of the park collection. cart maps each item id to its variants' cart lines.
 */
@IgnoreExtraProperties
class ParkedSale {
    var id: String = ""
    var date: Timestamp? = null
    var ts: Timestamp? = null
    var cart: Map<String, Map<String, Map<String, Any?>>> = mapOf()
    var note: String? = null
    var uName: String? = null
    var uNumber: String? = null
    var uPcode: String? = null
    var uEmail: String? = null
    var customerAddress: String? = null
    var discounts: MutableList<SaleDiscount> = mutableListOf()
    var charges: MutableList<SaleCharge> = mutableListOf()
    var taxes: MutableList<SaleTax> = mutableListOf()
}
