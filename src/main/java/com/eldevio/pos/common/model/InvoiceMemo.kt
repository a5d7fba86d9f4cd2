/*
 * Records one memo against an invoice: identifiers, links to the previous and current sale state,
 * client and server timestamps, totals, and the lists of added and removed items plus tax,
 * discount and charge change entries. getTotalTax derives a net tax figure from some of those
 * lists.
 */
package com.eldevio.pos.common.model

import com.eldevio.pos.core.models.ChargeChangeEntry
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.TaxChangeEntry
import com.google.firebase.firestore.ServerTimestamp
import com.google.firebase.Timestamp

class InvoiceMemo {
    var id = ""

    var invoiceId = ""

    var invoiceNumber = ""
    var memoNumber = ""
    var memoType = ""
    var saleId = ""

    var previousSaleStateId = ""
    var saleStateId = ""

    var createdClientTs: Long = 0

    var cashierName = ""

    var createdServerTs: Long = 0

    /**
     * If this is still null when the object is written, Firestore fills it with the server's time.
     */
    @ServerTimestamp
    var firestoreSyncTs: Timestamp? = null

    var subtotal = 0.0

    var total = 0.0

    var cashierUserId = ""
    var itemsAdded = mutableListOf<SaleItem>()
    var itemsRemoved = mutableListOf<SaleItem>()
    var taxChangeEntries = mutableListOf<TaxChangeEntry>()
    var discountChangeEntries = mutableListOf<DiscountChangeEntry>()
    var chargeChangeEntries = mutableListOf<ChargeChangeEntry>()

    /**
     * Net tax is tax change entries plus added items' taxes minus removed items' taxes, ignoring
     * discount and charge entries; for example entries 2.0, added tax 1.5 and removed tax 0.5 give
     * 3.0, and empty lists give 0.0.
     */
    fun getTotalTax(): Double {
        var taxAmount = 0.0
        taxChangeEntries.forEach {
            taxAmount += it.amount
        }
        itemsAdded.forEach { saleItem ->
            saleItem.taxes.forEach { tax ->
                taxAmount += tax.amount
            }
        }
        itemsRemoved.forEach { saleItem ->
            saleItem.taxes.forEach { tax ->
                taxAmount -= tax.amount
            }
        }
        return taxAmount
    }
}
