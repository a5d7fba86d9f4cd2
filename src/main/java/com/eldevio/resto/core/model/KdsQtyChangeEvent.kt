/*
 * Firestore-mapped quantity event tagged with an event type string; stored fields without a
 * matching property are ignored when read.
 */
package com.eldevio.resto.core.model

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
class KdsQtyChangeEvent {
    var id: String?=null
    var qty: Long = 0
    var ts: Long = 0
    var name:String?=null
    var catId:String?=null
    var eventType:String?=null
}
