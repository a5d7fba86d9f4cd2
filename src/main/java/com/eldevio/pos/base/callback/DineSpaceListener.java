/*
 * Receives the dine space that was picked.
 */
package com.eldevio.pos.base.callback;

import com.eldevio.pos.common.model.storefront.DineSpace;

public interface DineSpaceListener {
    void onDineSpaceSelected(DineSpace dineSpace);
}
