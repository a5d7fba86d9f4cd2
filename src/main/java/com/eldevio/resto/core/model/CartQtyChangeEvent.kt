/*
 * Firestore-mapped quantity change with its time, name and category ids; stored fields without a
 * matching property are ignored when read.
 */
package com.eldevio.resto.core.model

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
class CartQtyChangeEvent {
    var id: String?=null
    var qtyMillis: Long = 0
    var ts: Long = 0
    var byId: String?=null
    var name:String?=null
    var catId:String?=null
}
