/*
 * Holds one sale for Firestore: its current state, earlier states in history, parking details,
 * invoice and table references, and client and server timestamps.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp
import java.io.Serializable

class Sale : Cloneable, Serializable {
    var history: MutableList<SaleHistoryEntry> = mutableListOf()
    var status: String = ""
    var parkId: String? = null
    var parkedNote: String? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Sale {
        return super.clone() as Sale
    }

    var createdByUserId: String = ""

    @JvmField
    var state: SaleState = SaleState()
    var currencyCode: String = ""
    var invoiceId: String = ""
    var invoiceNumber: String = ""
    var tableOrderId: String = ""

    /**
     * When this is null on write, Firestore fills it in with the server's time.
     */
    @ServerTimestamp
    var syncTsFirestore: Timestamp? = null

    var version: String = "2021-10-22"
    var createdClientTs: Long = 0
    var updatedClientTs: Long = 0
    var createdServerTs: Long = 0
    var updatedServerTs: Long = 0
    var id: String = ""
}
