/*
 * Holds one selectable row, with a mutable selection flag and icon resource.
 */
package com.eldevio.pos.common.fragment.inventoryhealth

data class InventoryTrackerItem(
    val id: String,
    val title: String,
    val subtitle: String,
    var isSelected: Boolean,
    val drawable: Int
)
