/*
 * Exposes the dialog background drawable id as a constant on a class that cannot be instantiated.
 */
package com.eldevio.com.inventory;

/**
 * The inventory screens' drawables.
 */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int dialogBackground = R.drawable.dialog_background;
}
