/*
 * Firestore-mapped table: name, label, its space, sort positions, size, shape and an oId link.
 */
package com.eldevio.resto.core.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName

@IgnoreExtraProperties
class Table {
    var name: String? = null
    var label: String? = null
    var spaceId: String? = null
    var spaceName: String? = null
    var spacePosition = 0
    var position = 0
    var size = 0
    var shape: String? = null
    /**
     * PropertyName fixes the stored field as oId, and JvmName names the accessors getoId and
     * setoId.
     */
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    @get:JvmName("getoId")
    @set:JvmName("setoId")
    var oId: String? = null
}
