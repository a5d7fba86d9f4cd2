/*
 * Firestore-mapped model holding an enable flag and a list of tracker strings.
 */
package com.eldevio.pos.common.model

import com.google.firebase.firestore.PropertyName

import java.util.ArrayList

data class InventoryHealth(

    @get: PropertyName("inventory_health_enabled")
    @set: PropertyName("inventory_health_enabled")
    var inventoryHealthEnabled : Boolean = false,

    var trackers : ArrayList<String> = arrayListOf<String>()

)
