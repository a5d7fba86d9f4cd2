package com.eldevio.pos.storefront;

/**
 * Layouts of the store-front home tab, read from R.
 */
public final class StorefrontLayoutIds {
    public static final int layoutHome = R.layout.fragment_home;
    public static final int layoutOnboardingSheet = R.layout.layout_onboarding_sheet;

    private StorefrontLayoutIds() {
    }
}
