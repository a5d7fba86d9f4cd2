/*
 * Declares the callback that DeliverySlotAdapter invokes with the DeliverySlot of a tapped row.
 */
package com.eldevio.pos.storefront.adapter;

import com.eldevio.pos.common.model.storefront.DeliverySlot;

public interface DeliverySlotClickListener {
    void onSlotClicked(DeliverySlot slot);
}
