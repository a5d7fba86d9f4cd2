/*
 * Holds the menu resource id inflated into the ingredient screen's action bar.
 */
package com.eldevio.pos.ingredient;

public final class MenuRes {
    public static final int ingredientMenu = 0x7f0f0008;
}
