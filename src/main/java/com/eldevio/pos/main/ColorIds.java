/*
 * Names onboarding colour resources of this package's R by the names its screens use; each value
 * is an R.color id, not a colour.
 */
package com.eldevio.pos.main;

/**
 * Colours of the onboarding screens.
 */
public final class ColorIds {
    public static final int SHIMMER_BASE = R.color.onboarding_shimmer_base;
    public static final int shimmerColor = R.color.onboarding_shimmer_highlight;
    public static final int activeTint = R.color.onboarding_active_tint;
    public static final int defaultTint = R.color.onboarding_default_tint;
    public static final int highlightTint = R.color.onboarding_highlight_tint;
    /**
     * icon_active points at the same resource as activeTint, so editing that colour changes both.
     */
    public static final int icon_active = R.color.onboarding_active_tint;
    public static final int icon_inactive = R.color.onboarding_inactive_tint;

    private ColorIds() {
    }
}
