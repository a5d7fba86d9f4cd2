/*
 * Holds the integer resource id that dialogs here use as their icon.
 */
package com.eldevio.pos.resources;

public final class DrawableIds {

public static final int icon = 2131231037;
}
