package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

@IgnoreExtraProperties
class ExpenseCategory(){
    var id: String= ""
    var name: String= ""
    var createdBy: String? =null
    var color: String= "blue"

    /**
     * Both timestamps stay null until a write fills them with server time.
     */
    @ServerTimestamp
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt : Timestamp? = null

    @ServerTimestamp
    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    var uAt : Timestamp? = null

    var isCustom : Boolean =false

    /**
     * createdBy stays null and isCustom false; the empty primary constructor serves
     * deserialization.
     */
    constructor(name : String,id : String,color: String) : this() {
        this.id=id
        this.name=name
        this.color=color
    }

    /** A category in the default colour. */
    constructor(name : String,id : String) : this(name, id, "blue")

    /** A business's own category (custom), which the user may delete. */
    constructor(name : String,id : String,custom : Boolean) : this(name, id, "blue") {
        this.isCustom=custom
    }

    /** Only the business's own categories can be deleted. */
    fun isDelete() : Boolean = isCustom


}
