/*
 * Receives row taps, which pass ids, and tag taps, which pass the whole variant.
 */
package com.eldevio.pos.common.fragment.inventoryhealth.recyclerview

import com.eldevio.pos.common.model.FirestoreVariant

interface OnVariantItemClickListener {
    fun onVariantClicked(itemId : String?, variantId: String)
    fun onVariantTagClicked(variant: FirestoreVariant)
}
