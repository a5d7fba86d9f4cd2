package com.eldevio.pos.main;

/**
 * Layouts of the More tab and the landing slides.
 */
public final class LayoutRes {
    public static final int fragment_more = R.layout.fragment_more;
    public static final int fragment_placeholder = R.layout.fragment_placeholder;

    private LayoutRes() {
    }
}
