/*
 * Firestore record of one stock event; timestamp, unitsSold and fractionsSold are stored under the
 * short keys h, u and f.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

class StockEventEntry {
    var id = ""

    @get:PropertyName("h")
    @set:PropertyName("h")
    var timestamp: Timestamp? = null

    @get:PropertyName("u")
    @set:PropertyName("u")
    var unitsSold: List<Map<String, Long>>? = null

    @get:PropertyName("f")
    @set:PropertyName("f")
    var fractionsSold: List<Map<String, Double>>? = null
}
