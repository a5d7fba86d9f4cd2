package com.eldevio.pos.salescounter.instant;

import com.google.firebase.firestore.c0;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;

public class ItemRepository {

    /**
     * The key is used as both the item's document id and its cart entry id.
     */
    String fetchItemKey(String businessId) {
        return Reff.getBusinessItems(businessId).G().l();

    }

    void saveItem(String businessId, Items item) {

        Reff.getBusinessItems(businessId).H(item.getoId()).u(item.child, c0.c());
    }
}
