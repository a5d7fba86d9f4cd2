package com.eldevio.pos.storefront;

/**
 * Holds two fixed int constants and nothing else.
 */
public final class StorefrontResIds {
    public static final int firstResId = 2131230948;
    public static final int secondResId = 2131231118;
}
