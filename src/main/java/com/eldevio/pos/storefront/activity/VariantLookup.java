package com.eldevio.pos.storefront.activity;

import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.storefront.StoreFrontItems;
import com.eldevio.pos.core.models.ItemVariant;

import java.util.ArrayList;
import java.util.Map;

/**
 * Finds the variant that a published store-front item stands for in its item's variant config,
 * as the item-variant model the layout screen reads.
 */
public final class VariantLookup {

    private VariantLookup() {
    }

    /** The variant under the item's price-unit id, or null when the config has none. */
    public static ItemVariant findVariant(StoreFrontItems item, Map<String, ItemVariants> variantConfig) {
        ItemVariants variants = variantConfig.get(item.getPricePerUnit().getId());
        if (variants == null) {
            return null;
        }
        ItemVariant variant = new ItemVariant();
        variant.setId(variants.getId());
        variant.setItemId(variants.getItemId());
        variant.setItemName(variants.getItemName());
        if (variants.getTags() != null) {
            variant.setTags(new ArrayList<>(variants.getTags()));
        }
        return variant;
    }
}
