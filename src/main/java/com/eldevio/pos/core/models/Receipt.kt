/*
 * Holds one receipt as a Firestore document model, which the SDK reads and writes by reflection
 * through the no-arg constructor and the mutable properties. PropertyName on both accessors fixes
 * the stored keys. The three ServerTimestamp fields get server time when written while null.
 * Unknown document keys are skipped when reading.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

@IgnoreExtraProperties
class Receipt {

    /**
     * Annotating both accessors keeps the stored key exactly oId, whatever name the mapper would
     * derive from getOId and setOId.
     */
    @get:PropertyName("oId") @set:PropertyName("oId")
    var oId: String = ""

    /**
     * Leave this null on a new receipt so the server fills it in on write; a non-null value is
     * stored as it is.
     */
    @ServerTimestamp var ts: Timestamp? = null
    @ServerTimestamp @get:PropertyName("cAt") @set:PropertyName("cAt") var cAt: Timestamp? = null
    @ServerTimestamp @get:PropertyName("uAt") @set:PropertyName("uAt") var uAt: Timestamp? = null
    var createdServerTs: Long = 0
    var updatedServerTs: Long = 0
    var v: Int = 0

    var date: String? = null
    var by: String? = null
    var byN: String? = null
    var byE: String? = null
    var ownerId: String? = null
    var bill: String? = null

    var saleId: String? = null

    var itemCount: Int = 0
    var unitCount: Double = 0.0
    var profit: Double = 0.0
    var subtotal: Double = 0.0
    var total: Double = 0.0
    var round: Double = 0.0
    var service: Double = 0.0
    var credit: Boolean = false

    var serviceTitle: String? = null
    var discountTitle: String? = null
    var discount: Double = 0.0
    var taxTitle: String? = null
    var tax: Double = 0.0
    var customTitle: String? = null
    var custom: Double = 0.0
    var packageFeeTitle: String? = null
    var packageFee: Double = 0.0
    var deliveryTitle: String? = null
    var delivery: Double = 0.0
    var charges: List<Map<String, Any?>>? = null
    var currency: String? = null
    @get:PropertyName("mReceived") @set:PropertyName("mReceived")
    var mReceived: Double = 0.0
    var userId: String? = null
    var userName: String? = null
    var userNumber: String? = null
    var userAddress: String? = null
    var userEmail: String? = null
    var mode: String? = null
    var status: String? = null
    var note: String? = null
    var payments: List<SalePayment>? = null
    /**
     * Kotlin compiles this to isDeleted and setDeleted, so with no PropertyName the stored key is
     * whatever the mapper derives from those accessors, not the Kotlin name.
     */
    var isDeleted: Boolean = false
    var items: List<ReceiptItem> = emptyList()
    var isSplitBoolean: Boolean = false
    var split: List<Map<String, Any>>? = null
    var phoneCode: String? = null
    var parkId: String? = null
    @get:PropertyName("e") @set:PropertyName("e")
    var edited: Boolean = false

    var tableId: String? = null
    var tableNumber: String? = null

    var isOnline: Boolean = false
    @JvmField var isExpand: Boolean = false

    constructor()
}
