package com.eldevio.com.inventory.fragment

import com.eldevio.pos.common.model.RecipeEntry

/** Receives the recipe that ManageVariantRecipeDialog saves: the entries with a quantity above 0. */
interface OnRecipeUpdatedListener {
    fun onRecipeUpdated(entries: ArrayList<RecipeEntry>)
}
