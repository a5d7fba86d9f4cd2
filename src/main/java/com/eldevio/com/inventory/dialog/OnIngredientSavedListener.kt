package com.eldevio.com.inventory.dialog

/** Told by EditItemIngredientDialog when an ingredient is chosen or saved. */
interface OnIngredientSavedListener {
    fun onItemSelected(itemId: String)

    fun onIngredientSaved()
}
