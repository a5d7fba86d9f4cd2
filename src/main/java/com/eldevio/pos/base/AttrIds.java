/*
 * Holds one attribute resource id as a named int constant.
 */
package com.eldevio.pos.base;

public final class AttrIds {
    public static final int themeAttr = 2130968992;
}
