/*
 * Holds one staff member's device and app-version details for a sync record, with defaults so
 * Firestore can map documents onto it.
 */
package com.eldevio.pos.common.helper

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp

class StaffSyncStatus {
    var id: String = ""

    var userId: String = ""

    var userName: String = ""

    var deviceId: String = ""

    var deviceName: String = ""

    var deviceManufacturer: String = ""

    var deviceModel: String = ""

    var deviceProduct: String = ""

    var deviceTimestamp: Long = 0

    var version: Int = 0

    var versionName: String = ""

    /**
     * Left null so Firestore fills in the server's write time.
     */
    @ServerTimestamp var syncTimestamp: Timestamp? = null

    var businessSyncTs: Timestamp? = null
}
