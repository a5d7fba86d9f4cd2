package com.eldevio.pos.main;

/**
 * Sounds of the onboarding screens.
 */
public final class RawResIds {
    public static final int TAP_SOUND = R.raw.tap_sound;

    private RawResIds() {
    }
}
