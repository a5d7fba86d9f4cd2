/*
 * Holds a table's order: customer details, per-stage counts, total, timestamps, table links and
 * maps of POS events, KDS events, item statuses and modifiers, all keyed by string. Unlike the
 * other models here, it has no IgnoreExtraProperties annotation. clone() builds an independent
 * copy by going through JSON, and zero() clears the stage counters.
 */
package com.eldevio.resto.core.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.gson.Gson
import com.eldevio.pos.core.models.SaleItemModifier
import com.eldevio.pos.core.models.SaleState

class TableOrder {

    var id: String? = ""
    var customerId: String? = null
    var customerNumber: String? = null
    var customerName: String? = null
    var customerPhoneCode: String?=null
    var customerAddress: String? = null
    var customerEmail: String? = null
    var count: Long = 0
    var cookingCount: Long = 0
    var waitingCount: Long = 0
    var readyCount: Long = 0
    var total: Long = 0
    var status: String? = null
    /**
     * Typed as Any, so no type check is applied to what is stored here.
     */
    var ts: Any? = null
    var state: SaleState? = null
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt: Timestamp? = null
    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    var uAt: Timestamp? = null
    var table: Table? = null
    var oldTable: Table? = null
    var invoiceNumber: String = ""
    /**
     * These maps start empty but are nullable, so callers must handle both cases.
     */
    var posEvents: MutableMap<String, CartQtyChangeEvent>? = mutableMapOf()
    var kdsEvents: MutableMap<String, KdsQtyChangeEvent>? = mutableMapOf()
    var tableOrderStatuses: MutableMap<String, TableOrderItemStatus>? = mutableMapOf()
    var modifiers: MutableMap<String, List<SaleItemModifier>>? = mutableMapOf()
    var dueTableOrder: Boolean = false
    var staffId: String = ""
    var staffName: String = ""
    var printData: ArrayList<HashMap<String,Any>> = arrayListOf()

    // Deep copy through a JSON round trip
    fun clone(): TableOrder {
        // Gson rebuilds every field, so the copy gets new maps and lists and shares none with this
        // order.
        return Gson().fromJson<TableOrder>(Gson().toJson(this, TableOrder::class.java), TableOrder::class.java)
    }

    /**
     * Resets only the stage counters; count and total keep their values.
     */
    fun zero() {
        cookingCount = 0
        waitingCount = 0
        readyCount = 0
    }
}
