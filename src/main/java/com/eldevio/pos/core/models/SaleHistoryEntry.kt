/*
 * A snapshot of one earlier sale state, kept in Sale.history, with links and creation times.
 */
package com.eldevio.pos.core.models

class SaleHistoryEntry : java.io.Serializable {
    var state: SaleState = SaleState()
    var invoiceId: String? = null
    var invoiceMemoId: String? = null
    var previousStateId: String? = null
    var createdClientTs: Long = 0
    var createdServerTs: Long = 0
}
