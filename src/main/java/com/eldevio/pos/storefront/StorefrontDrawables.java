package com.eldevio.pos.storefront;

/**
 * Images of the store-front screens, read from R.
 */
public final class StorefrontDrawables {
    public static final int defaultBusinessIcon = R.drawable.sf_default_business_icon;

    private StorefrontDrawables() {
    }
}
