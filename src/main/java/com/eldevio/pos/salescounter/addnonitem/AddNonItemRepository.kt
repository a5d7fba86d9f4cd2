package com.eldevio.pos.salescounter.addnonitem

import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.Items
import com.google.firebase.firestore.SetOptions

/** Where a non-item line's item is kept when it is also saved to the item list. */
class AddNonItemRepository {

    fun getNewItemId(businessId: String): String = Reff.getBusinessItems(businessId).document().id

    fun addItem(businessId: String, items: Items) {
        Reff.getBusinessItems(businessId).document(items.getoId()).set(items.child, SetOptions.merge())
    }
}
