/*
 * Declares a callback that receives a map of ItemVariants keyed by string.
 */
package com.eldevio.pos.storefront.adapter;

import com.eldevio.pos.common.model.ItemVariants;

import java.util.Map;

public interface VariantsCallback {
    void onVariantsLoaded(Map<String, ItemVariants> itemVariants);
}
