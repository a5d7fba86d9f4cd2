package com.eldevio.pos.common.repository

import com.google.firebase.firestore.CollectionReference
import kotlinx.coroutines.tasks.await

/**
 * Writes to one item's document in business/{bid}/items.
 */
class ItemRepository {

    /**
     * Sets [fields] on the price_unit entry whose id is [variantId] and writes the list back; the
     * item's other variants and fields stay as they are. Returns false when the item or the
     * variant is not found.
     */
    suspend fun updateVariant(
        items: CollectionReference,
        itemId: String,
        variantId: String,
        fields: Map<String, Any?>,
    ): Boolean {
        val document = items.document(itemId)
        val snapshot = document.get().await()
        @Suppress("UNCHECKED_CAST")
        val units = (snapshot.get("price_unit") as? List<Map<String, Any?>>) ?: return false
        if (units.none { it["id"] == variantId }) return false
        val updated = units.map { if (it["id"] == variantId) it + fields else it }
        document.update("price_unit", updated).await()
        return true
    }
}
