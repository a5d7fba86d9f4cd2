/*
 * Delivers a provider configuration once it is available.
 */
package com.eldevio.pos.base.callback;

import com.eldevio.pos.common.model.storefront.ProviderConfig;

public interface ProviderConfigListener {
    void onProviderConfig(ProviderConfig config);
}
