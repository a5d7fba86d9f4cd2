package com.eldevio.pos.business;

/**
 * Tints of the business details form's icons and dialogs.
 */
public final class BusinessColors {
    public static final int activeTint = R.color.onboarding_active_tint;
    public static final int inactiveTint = R.color.onboarding_inactive_tint;

    private BusinessColors() {
    }
}
