/*
 * Serializable snapshot of a SaleState with creation timestamps and optional links to a previous
 * state and invoice.
 */
package com.eldevio.pos.common.model

import com.eldevio.pos.core.models.SaleState

class SaleHistoryEntry : java.io.Serializable {
    var createdServerTs: Long = 0L
    var createdClientTs: Long = 0L
    var state: SaleState = SaleState()
    var previousStateId: String? = null
    var invoiceId: String? = null
    var invoiceMemoId: String? = null
}
