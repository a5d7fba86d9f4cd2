package com.eldevio.pos.common.fragment.inventoryhealth.recyclerview

import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.singleton.StateValue

/**
 * The incomplete items screen as the list's rows see it: a row opens the quick update of its
 * variant, its "later" tag skips the variant for today.
 */
interface IncompleteItemsListener : OnVariantItemClickListener {
    fun onItemCardClick(itemId: String, variantId: String, variant: FirestoreVariant, clickedTracker: String?)

    fun onVariantSkipped(variant: FirestoreVariant)

    /** A row names its variant by ids; the variant is read from the loaded items, as the row's binding does. */
    override fun onVariantClicked(itemId: String?, variantId: String) {
        val item = StateValue.allItemsMap[itemId] ?: return
        val unit = item.price_unit.firstOrNull { it.id == variantId } ?: return
        onItemCardClick(item.getoId(), variantId, FirestoreVariant.fromPricePerUnit(unit, item), null)
    }

    override fun onVariantTagClicked(variant: FirestoreVariant) = onVariantSkipped(variant)
}
