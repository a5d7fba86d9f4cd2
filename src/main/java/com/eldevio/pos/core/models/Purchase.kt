/*
 * Describes a purchase made from a supplier, with its line items, totals, fulfilment counters,
 * dates and attached images. Each timestamp is stored in two forms.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp

class Purchase {
    var id: String = ""

    var title: String = ""

    var purchaseNumber: String? = null

    var updatedClientTs: Timestamp? = null

    /**
     * When the object is written with this field null, Firestore fills it with the server's time;
     * the client timestamps are set only by whoever writes them.
     */
    @ServerTimestamp
    var updatedServerTs: Timestamp? = null

    var createdClientTs: Timestamp? = null

    @ServerTimestamp
    var createdServerTs: Timestamp? = null

    var status: String = ""

    var items: MutableList<PurchaseItem> = ArrayList()

    var totalAmountMillis: Long = 0

    var supplierId: String = ""

    var createdByUserId: String = ""

    var totalItems: Long = 0

    var itemsFulfilled: Long = 0
    var itemsPartiallyFulfilled: Long = 0
    var itemsCancelled: Long = 0

    var purchaseTime: Timestamp? = null
    var fulfilmentDate: Timestamp? = null

    var expectedFulfilmentDate: Timestamp? = null

    var note: String = ""
    var imageAttachments: List<UploadedImage> = ArrayList()
}
