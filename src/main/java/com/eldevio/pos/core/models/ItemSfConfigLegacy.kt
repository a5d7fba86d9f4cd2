/*
 * Serializable Firestore holder for a special price; unknown document fields are ignored.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.IgnoreExtraProperties
import java.io.Serializable

@IgnoreExtraProperties
class ItemSfConfigLegacy : Serializable {
    @JvmField
    var specialPrice: Double = 0.0
}
