/*
 * Holds note text with the client timestamp it was added; clone returns a shallow copy typed as
 * Any, so callers must cast it.
 */
package com.eldevio.pos.core.models

import java.io.Serializable

class SaleNote : Cloneable, Serializable {

    var value: String = ""

    var addedClientTs: Long = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
