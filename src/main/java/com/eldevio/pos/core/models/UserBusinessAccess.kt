/*
 * Holds one user's access to a business as a Firestore document mapped to and from this class:
 * identity fields, a role, many Boolean permission flags, and creation and update times.
 * Firestore's mapper builds it with the implicit no-argument constructor and then fills each var
 * by property name, so every field needs a default.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp
import com.google.firebase.Timestamp

class UserBusinessAccess {
    /**
     * If this is null when written, Firestore stores the server's time instead; uAt below works
     * the same way.
     */
    @ServerTimestamp
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt: Timestamp? = null
    var v = 0
    var type: String? = null
    var version = 0
    var staff = false
    var invoice = false
    var item = false
    var discount = false
    var customer = false
    var expense = false
    var business = false
    var report = false
    var gift = false
    var free = false
    var email: String? = null
    var by: String? = null
    var name: String? = null
    var id: String? = null
    var icon: String? = null
    var appVersionCode: Long = 0
    var role: String? = null

    /**
     * Fixes the document key as exactly "oId", instead of a name derived from the getter getOId.
     */
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId: String? = null
    var admin = false
    var sales = false
    var invoiceCreate = false
    var invoiceEdit = false
    var invoiceView = false
    var invoiceReturn = false
    var itemEdit = false
    var itemView = false
    var itemCreate = false
    var customerCreate = false
    var customerEdit = false
    var customerView = false
    var expenseAdd = false

    @get:PropertyName("bSettings")
    @set:PropertyName("bSettings")
    var bSettings = false
    var saleCredit = false
    var saleTax = false
    var saleChargers = false
    var sfSettings = false
    var sfOrders = false
    var sfManageBanners = false
    var sfItemsPublish = false

    @ServerTimestamp
    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    var uAt: Timestamp? = null
    /**
     * This field is non-null, so a document without this key leaves the initial value in place.
     */
    var bid: String = ""
}
