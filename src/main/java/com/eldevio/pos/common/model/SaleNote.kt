/*
 * Timestamped text note on a sale; clone returns Any, so callers must cast to SaleNote.
 */
package com.eldevio.pos.common.model

import java.io.Serializable

class SaleNote : Cloneable, Serializable {

    var value: String = ""
    var addedClientTs: Long = 0L
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
