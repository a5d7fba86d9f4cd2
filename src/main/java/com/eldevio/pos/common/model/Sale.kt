/*
 * Firestore-mapped sale record holding invoice identifiers, the closing staff member, the current
 * SaleState, a history of past states, print payloads and client and server timestamps. Unknown
 * document fields are ignored on read. syncTsFirestore stays null so Firestore fills it with
 * server time on write. clone is shallow, so a copy shares state, history, printData and posEvents
 * with the original.
 */
package com.eldevio.pos.common.model

import com.eldevio.pos.core.models.SaleState
import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

@IgnoreExtraProperties
class Sale : Cloneable, Serializable {

    var id: String = ""
    var invoiceId: String = ""
    var parkedNote: String? = null
    var invoiceNumber: String = ""
    var dueTableOrder: Boolean = false
    var createdByUserId: String = ""
    var currencyCode: String = ""
    var status: String = ""
    var tableOrderId: String = ""
    var closedByStaffId: String = ""
    var closedByStaffName: String = ""
    @JvmField
    var state: SaleState = SaleState()
    var history: MutableList<SaleHistoryEntry> = mutableListOf()
    var printData: ArrayList<HashMap<String, Any>> = arrayListOf()
    var posEvents: MutableMap<String, Any>? = mutableMapOf()
    var createdServerTs: Long = 0L
    var createdClientTs: Long = 0L
    var updatedServerTs: Long = 0L
    var updatedClientTs: Long = 0L
    var version: String = "2021-10-22"
    var parkId: String? = null

    @ServerTimestamp
    var syncTsFirestore: Timestamp? = null


    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Sale = super.clone() as Sale
}
