/*
 * Reaches a business's Firestore items collection: fetchItemKey returns a new auto-id without
 * writing, and saveItem merges item.child into the item's document.
 */
package com.eldevio.pos.salescounter.instant;

import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;

public class ItemRepository {

    String fetchItemKey(String businessId) {
        return Reff.getBusinessItems(businessId).document().getId();

    }

    void saveItem(String businessId, Items item) {

        Reff.getBusinessItems(businessId).document(item.getoId()).set(item.child, SetOptions.merge());
    }
}
