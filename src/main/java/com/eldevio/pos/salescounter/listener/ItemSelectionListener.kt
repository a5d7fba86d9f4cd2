package com.eldevio.pos.salescounter.listener

import com.eldevio.pos.common.model.FirestoreVariant

/** Hears which variant of an item was picked on the sell screen. */
interface ItemSelectionListener {
    fun onVariantSelected(variant: FirestoreVariant)
}
