package com.eldevio.pos.salescounter;

/**
 * Drawables of the sales counter's screens. Each field reads R.
 */
public final class Drawables {
    public static final int logo_placeholder = R.drawable.logo_placeholder;

    private Drawables() {
    }
}
