package com.eldevio.pos.common.ui

/**
 * Told which part of the inventory-health card was tapped.
 */
interface InventoryHealthItemClickListener {
    fun onItemClicked(item: InventoryHealthItem)
}
