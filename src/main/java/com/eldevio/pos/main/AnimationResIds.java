package com.eldevio.pos.main;

/**
 * Animations of the onboarding screens.
 */
public final class AnimationResIds {
    public static final int SLIDE_IN = R.anim.onboarding_slide_in;

    private AnimationResIds() {
    }
}
