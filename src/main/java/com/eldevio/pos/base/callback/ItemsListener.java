/*
 * Tells listeners to refresh the item list, or that one item changed.
 */
package com.eldevio.pos.base.callback;

import com.eldevio.pos.common.model.Items;

public interface ItemsListener {
    void onRefresh();
    void onItemUpdated(Items item, boolean isUpdated);
}
