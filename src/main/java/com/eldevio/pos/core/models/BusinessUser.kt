/*
 * Holds a business user's profile, timestamps and counts, mapped through Firestore.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp

class BusinessUser {
    /**
     * Starts empty until an id is assigned.
     */
    var id: String = ""

    var name: String? = null

    var email: String? = null
    var phoneNumber: String? = null
    var displayName: String? = null
    var createdTime: Long = 0
    var visitTime: Long = 0
    var updateTime: Long = 0
    var purchaseCount: Long = 0
    var receiptCount: Long = 0
    var receiptPrefix: String = ""

    /**
     * Firestore fills this with the server's write time when it is null at save.
     */
    @ServerTimestamp var ts: Timestamp? = null
}
