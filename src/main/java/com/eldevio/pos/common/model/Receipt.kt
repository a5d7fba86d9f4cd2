/*
 * Maps a sale receipt document to and from Firestore and records which fields were assigned, so a
 * caller can send only those. Most property setters store the value and also put it into the
 * excluded child map under the stored field name. The helper methods add creation, update and
 * server timestamps and a new document id to that same map. Nothing in this class clears child, so
 * entries pile up for the object's whole life. A few properties, such as itemCount, saleId and
 * isDeleted, bypass child entirely.
 */
package com.eldevio.pos.common.model

import android.content.Context
import com.eldevio.pos.core.models.SalePayment
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff

/**
 * The Firestore mapper skips document fields that have no matching property on read, without a
 * warning.
 */
@IgnoreExtraProperties
class Receipt() {
    // Changed fields collected for a partial document update
    @Exclude
    @JvmField
    var child: HashMap<String, Any?> = HashMap()
    /**
     * Untracked: its setter is the default one, so assigning it adds nothing to child, and it
     * reaches storage only when the whole object is written.
     */
    var itemCount: Int = 0
    var unitCount: Double = 0.0
        set(value) {
            // Each tracked setter follows this pattern: store the value, then put the same value
            // under the stored key in child. This replaces any earlier entry, so only the last
            // value per key is kept. Setting a property to null stores a null entry instead of
            // removing the key.
            field = value
            child["unitCount"] = value
        }
    var credit = false
        set(value) {
            field = value
            child["credit"] = value
        }
    var total: Double = 0.0
        set(value) {
            field = value
            child["total"] = value
        }
    var userName: String? = null
        set(value) {
            field = value
            child["userName"] = value
        }
    var userNumber: String? = null
        set(value) {
            field = value
            child["userNumber"] = value
        }
    var userAddress: String? = null
        set(value) {
            field = value
            child["userAddress"] = value
        }
    var userId: String? = null
        set(value) {
            field = value
            child["userId"] = value
        }
    var items: List<MutableMap<String, Any>>? = null
        set(value) {
            field = value
            child["items"] = value
        }
    var by: String? = null
        set(value) {
            field = value
            child["by"] = value
        }
    var byN: String? = null
        set(value) {
            field = value
            child["byN"] = value
        }
    var byE: String? = null
        set(value) {
            field = value
            child["byE"] = value
        }
    var userEmail: String? = null
        set(value) {
            field = value
            child["userEmail"] = value
        }
    var mode: String? = null
        set(value) {
            field = value
            child["mode"] = value
        }
    var e = false
        set(value) {
            field = value
            child["e"] = value
        }
    var bill: String? = null
        set(value) {
            field = value
            child["bill"] = value
        }
    var cAt: Timestamp? = null
        /**
         * Pinning the name on both accessors keeps the stored key as "cAt" rather than whatever
         * the mapper would derive from the generated getCAt/setCAt names; uAt, mReceived and oId
         * do the same.
         */
        @PropertyName("cAt")
        get() = field
        @PropertyName("cAt")
        set(value) {
            field = value
            child["cAt"] = value
        }
    var discount: Double = 0.0
        set(value) {
            field = value
            child["discount"] = value
        }
    var profit: Double = 0.0
        set(value) {
            field = value
            child["profit"] = value
        }
    var tax: Double = 0.0
        set(value) {
            field = value
            child["tax"] = value
        }
    var service: Double = 0.0
        set(value) {
            field = value
            child["service"] = value
        }
    var delivery: Double = 0.0
        set(value) {
            field = value
            child["delivery"] = value
        }
    var round: Double = 0.0
        set(value) {
            field = value
            child["round"] = value
        }
    var custom: Double = 0.0
        set(value) {
            field = value
            child["custom"] = value
        }
    var packageFee: Double = 0.0
        set(value) {
            field = value
            child["packageFee"] = value
        }
    var note: String? = null
        set(value) {
            field = value
            child["note"] = value
        }
    var discountTitle: String? = null
        set(value) {
            field = value
            child["discountTitle"] = value
        }
    var tableId: String? = null
        set(value) {
            field = value
            child["tableId"] = value
        }
    var tableNumber: String? = null
        set(value) {
            field = value
            child["tableNumber"] = value
        }
    var uAt: Timestamp? = null
        @PropertyName("uAt")
        get() = field
        @PropertyName("uAt")
        set(value) {
            field = value
            child["uAt"] = value
        }
    var subtotal: Double = 0.0
        set(value) {
            field = value
            child["subtotal"] = value
        }
    var mReceived: Double = 0.0
        @PropertyName("mReceived")
        get() = field
        @PropertyName("mReceived")
        set(value) {
            field = value
            child["mReceived"] = value
        }
    var split: List<Map<String, Any>>? = null
        set(value) {
            field = value
            child["split"] = value
        }
    var phoneCode: String? = null
        set(value) {
            field = value
            child["phoneCode"] = value
        }
    var currency: String? = null
        set(value) {
            field = value
            child["currency"] = value
        }
    var date: String? = null
        set(value) {
            field = value
            child["date"] = value
        }
    var customTitle: String? = null
        set(value) {
            field = value
            child["customTitle"] = value
        }
    var z_custom: Map<String, Any>? = null
        set(value) {
            field = value
            child["z_custom"] = value
        }
    var taxTitle: String? = null
        set(value) {
            field = value
            child["taxTitle"] = value
        }
    var deliveryTitle: String? = null
        set(value) {
            field = value
            child["deliveryTitle"] = value
        }
    var serviceTitle: String? = null
        set(value) {
            field = value
            child["serviceTitle"] = value
        }
    var packageFeeTitle: String? = null
        set(value) {
            field = value
            child["packageFeeTitle"] = value
        }
    var charges: List<Map<String, Any>>? = null
        set(value) {
            field = value
            child["charges"] = value
        }
    /**
     * A plain Java field with no setter, so changing it never touches child.
     */
    @JvmField
    var isExpand = false

    /**
     * Has a default setter, so it is not recorded in child either.
     */
    var valueSettingsArrayMap : List<Map<String, Any>>? = null
    var v = 0
        set(value) {
            field = value
            child["v"] = value
        }
    var status: String? = null
        set(value) {
            field = value
            child["status"] = value
        }
    var payments: List<SalePayment>? = null
        set(value) {
            field = value
            child["payments"] = value
        }
    var parkId: String? = null
        set(value) {
            field = value
            child["parkId"] = value
        }
    /**
     * saleId, like isDeleted, ts, isSplitBoolean and isOnline below, is not tracked in child.
     */
    var saleId: String = ""
    var oId: String = ""
        @PropertyName("oId")
        get() = field
        @PropertyName("oId")
        set(value) {
            field = value
            child["oId"] = value!!
        }
    var isDeleted: Boolean = false
    fun setObjectId(context: Context) {
        oId = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(context)).document().id
        child["oId"] = oId
    }

    /**
     * Records the device's current time under "cAt" in child only; the cAt property keeps its old
     * value, so reading it back returns the earlier timestamp.
     */
    fun setcAt() {
        child["cAt"] = Timestamp.now()
    }

    /**
     * Does what setcAt does, but for "uAt", then adds the server timestamp through setTs, so one
     * update carries both a client time and a server-resolved time.
     */
    fun setuAt() {
        child["uAt"] = Timestamp.now()
        setTs()
    }

    /**
     * FieldValue.serverTimestamp() is a placeholder that Firestore replaces with the server's time
     * when the write is applied; it goes only into child, and the ts property is not changed.
     */
    fun setTs() {
        child["ts"] = FieldValue.serverTimestamp()
    }

    /**
     * Numeric server times that are set explicitly and tracked like the other fields, separate
     * from the "ts" placeholder that setTs adds.
     */
    var updatedServerTs: Long = 0L
        get() = field
        set(value) {
            field = value
            child["updatedServerTs"] = value
        }
    var createdServerTs: Long = 0L
        set(value) {
            field = value
            child["createdServerTs"] = value
        }

    var ts: Timestamp? = null

    var ownerId: String? = null
        set(value) {
            field = value
            child["ownerId"] = value
        }
    var isSplitBoolean = false
    var isOnline = false
}
