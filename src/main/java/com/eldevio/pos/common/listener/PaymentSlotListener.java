package com.eldevio.pos.common.listener;

import com.eldevio.pos.common.model.storefront.ProviderConfig;

/**
 * Told which payment provider was picked for the store front.
 */
public interface PaymentSlotListener {

    void onProviderSelected(ProviderConfig provider);
}
