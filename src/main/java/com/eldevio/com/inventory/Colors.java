package com.eldevio.com.inventory;

/**
 * The inventory screens' colours.
 */
public final class Colors {
    private Colors() {
    }

    public static final int dialog_accent = R.color.dialog_accent;
}
