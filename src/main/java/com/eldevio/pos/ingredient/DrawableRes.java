/*
 * Holds the drawable ids for the two floating-button icons.
 */
package com.eldevio.pos.ingredient;

public final class DrawableRes {
    public static final int iconAdd = 0x7f080111;
    public static final int iconSelected = 0x7f080130;
}
