package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp

class InvoiceMemo {
    // Unique ID for the memo
    var id: kotlin.String = ""

    // Invoice details
    var invoiceId: kotlin.String = ""
    var invoiceNumber: kotlin.String = ""

    var memoNumber: kotlin.String = ""
    var memoType: kotlin.String = ""

    // Reference to sale and sale state
    var saleId: kotlin.String = ""
    var previousSaleStateId: kotlin.String = ""
    var saleStateId: kotlin.String = ""

    // Cashier who created this update
    var cashierName: kotlin.String = ""
    var cashierUserId: kotlin.String = ""

    // First SaleItem array - items that were added to the sale
    var itemsAdded: MutableList<SaleItem> = mutableListOf()

    // Second SaleItem array - items that were removed from the sale
    var itemsRemoved: MutableList<SaleItem> = mutableListOf()

    // Array of taxes added/modified
    var taxChangeEntries: MutableList<TaxChangeEntry> = mutableListOf()

    var discountChangeEntries: MutableList<DiscountChangeEntry> = mutableListOf()

    var chargeChangeEntries: MutableList<ChargeChangeEntry> = mutableListOf()

    // Sale subtotal
    var subtotal: Double = 0.0

    // Grand total
    var total: Double = 0.0

    // Timestamps from client and server
    var createdClientTs: Long = 0L
    var createdServerTs: Long = 0L

    // Firestore server timestamp
    @ServerTimestamp
    var firestoreSyncTs: Timestamp? = null

    // Constructor that initializes a default empty object
    constructor() {
    }

    /**
     * This is the net tax change. Direct tax entries and added-item taxes are summed, and
     * removed-item taxes are subtracted. For example, an entry of 5 plus an added item taxed 3,
     * minus a removed item taxed 2, gives 6. Discount and charge entries are not counted.
     */
    val totalTax: Double
        /**
         * Calculates the total taxes involved in this memo (both added/modified taxes and taxes from items)
         */
        get() {
            var total = 0.0

            // Add direct tax changes
            for (tax in taxChangeEntries) {
                total += tax.amount
            }

            // Add taxes from added items
            for (item in itemsAdded) {
                for (tax in item.taxes) {
                    total += tax.amount
                }
            }

            // Subtract taxes from removed items
            for (item in itemsRemoved) {
                for (tax in item.taxes) {
                    total -= tax.amount
                }
            }

            return total
        }
}
