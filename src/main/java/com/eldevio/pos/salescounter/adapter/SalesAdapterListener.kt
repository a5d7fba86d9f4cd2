package com.eldevio.pos.salescounter.adapter

import com.eldevio.pos.common.model.FirestoreVariant

/** What the sell screen's item lists ask of it: add a variant, in a quantity or one more. */
interface SalesAdapterListener {
    fun onVariantAdded(variant: FirestoreVariant, selectedQuantity: Double, isAddedThroughSearchQuickAdd: Boolean)

    fun onVariantClicked(variant: FirestoreVariant)
}
