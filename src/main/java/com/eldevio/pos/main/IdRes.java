package com.eldevio.pos.main;

/**
 * View ids of the onboarding, the landing slides and the More tab. The onboarding's screens all go
 * into OnboardingActivity's container.
 */
public final class IdRes {
    public static final int CONTAINER = R.id.container;
    public static final int fragmentContainer = R.id.container;
    public static final int fragment_container = R.id.container;
    public static final int empty_view = R.id.empty_view;
    public static final int recycler_view = R.id.recycler_view;
    public static final int slide_image = R.id.slide_image;
    public static final int slide_subtitle = R.id.slide_subtitle;
    public static final int slide_title = R.id.slide_title;

    private IdRes() {
    }
}
