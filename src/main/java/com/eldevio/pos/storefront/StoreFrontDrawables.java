package com.eldevio.pos.storefront;

/**
 * Images of the store-front screens, read from R.
 */
public final class StoreFrontDrawables {
    public static final int itemPlaceholder = R.drawable.sf_item_placeholder;

    private StoreFrontDrawables() {
    }
}
