/*
 * Firestore-mapped log entry pairing an id with a quantity delta, plus a title and a cId link.
 */
package com.eldevio.resto.core.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName

@IgnoreExtraProperties
class LogsCart {
    var id: String? = null
    var delta:Long=0
    var title:String?=null
    /**
     * The stored field name is pinned to cId.
     */
    @get:PropertyName("cId")
    @set:PropertyName("cId")
    var cId:String?=null

    /**
     * Firestore needs this no-argument constructor to build instances when reading documents.
     */
    constructor()
    constructor(id: String?, delta: Long){
        this.id = id
        this.delta = delta
    }
}
