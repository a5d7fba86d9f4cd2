/*
 * Holds two int arrays of attribute ids and named indexes from 0 to 4. colorIndex and shapeIndex
 * share the value 2, so an index has meaning only with the array it is used on.
 */
package com.eldevio.pos.base;

public final class StyleableIds {
    public static final int colorIndex = 2;

    public static final int gravityIndex = 1;

    public static final int iconIndex = 0;

    public static final int[] styleableAttrs = { 2130969216, 2130969217, 2130969218, 2130969532, 2130969533 };

    public static final int[] styleableFlags = { 2130968911, 2130969554, 2130969555 };

    public static final int modeIndex = 0;

    public static final int paddingIndex = 4;

    public static final int shapeIndex = 2;

    public static final int sizeIndex = 3;

    public static final int textIndex = 1;
}
