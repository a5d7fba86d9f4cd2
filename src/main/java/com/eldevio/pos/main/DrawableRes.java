package com.eldevio.pos.main;

/**
 * Drawables of the onboarding and the landing slides.
 */
public final class DrawableRes {
    public static final int option_selected = R.drawable.onboarding_option_selected;
    public static final int option_unselected = R.drawable.onboarding_option_unselected;
    public static final int slide_placeholder = R.drawable.slide_placeholder;

    private DrawableRes() {
    }
}
