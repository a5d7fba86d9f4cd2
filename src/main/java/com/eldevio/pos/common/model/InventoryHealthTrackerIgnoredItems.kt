/*
 * Pairs a date string with a map from string keys to string lists; the defaults allow no-argument
 * construction.
 */
package com.eldevio.pos.common.model

import java.util.ArrayList

data class InventoryHealthTrackerIgnoredItems (
    var date : String = "" ,
    var ignoredItems : MutableMap<String , ArrayList<String>> = mutableMapOf<String , ArrayList<String>>()
)
