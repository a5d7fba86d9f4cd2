/*
 * Callback from search to its host: a variant was chosen, or the search was closed.
 */
package com.eldevio.pos.salescounter.sales.search.adapters

import com.eldevio.pos.common.model.FirestoreVariant

interface FragmentListener {
    fun onVariantSelected(selectedVariant: FirestoreVariant)
    fun onSearchDismissed()
}
