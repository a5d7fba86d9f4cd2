/*
 * Holds one staff member's access rights within a business, tied to it by bid. Every permission is
 * a Boolean that starts false, so a freshly built or sparsely stored record grants nothing. Flags
 * are grouped by area: items, sales and invoices, customers, expenses, reports, the sf flags and
 * sale options such as discount, tax, gift and credit.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.PropertyName

import java.io.Serializable

class StaffPermission : Serializable {
    var bid: String = ""


    var id: String? = null
    /**
     * The annotation on both getter and setter pins the Firestore field name to oId rather than
     * the name the mapper would derive from getOId; bSettings below works the same way.
     */
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId: String? = null

    var email: String? = null
    var name: String? = null
    var type: String? = null
    var by: String? = null

    var business: Boolean = false
    @get:PropertyName("bSettings")
    @set:PropertyName("bSettings")
    var bSettings: Boolean = false

    var admin: Boolean = false
    var item: Boolean = false
    var itemView: Boolean = false
    var itemEdit: Boolean = false
    var itemCreate: Boolean = false

    var sales: Boolean = false
    var invoice: Boolean = false
    var invoiceView: Boolean = false
    var invoiceEdit: Boolean = false
    var invoiceCreate: Boolean = false
    var invoiceReturn: Boolean = false

    var customer: Boolean = false
    var customerView: Boolean = false
    var customerEdit: Boolean = false
    var customerCreate: Boolean = false

    var expense: Boolean = false
    var expenseAdd: Boolean = false

    var report: Boolean = false
    var sfOrders=false
    var sfManageBanners=false
    var sfItemsPublish=false
    var sfSettings=false
    var discount: Boolean = false
    var staff: Boolean = false
    var saleTax : Boolean = false
    var gift: Boolean = false
    var free: Boolean = false
    var saleCredit: Boolean = false
    var saleChargers: Boolean = false

}
