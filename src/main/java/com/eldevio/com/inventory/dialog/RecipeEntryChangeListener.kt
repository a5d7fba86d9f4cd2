package com.eldevio.com.inventory.dialog

/** Told when a recipe row's quantity changes (0 when the field is cleared). */
interface RecipeEntryChangeListener {
    fun onQuantityChanged(id: String, qty: Double)
}
