/*
 * Holds the color resource id that the ingredient screen applies to its search text.
 */
package com.eldevio.pos.ingredient;

public final class ColorRes {
    public static final int primaryTextColor = 0x7f060053;
}
