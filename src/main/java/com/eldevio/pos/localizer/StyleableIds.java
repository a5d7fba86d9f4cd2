/*
 * Attribute array and index that ZTextView reads its text attribute from.
 */
package com.eldevio.pos.localizer;

public final class StyleableIds {

    public static final int[] styleableAttrs = new int[]{2130969234};
    public static final int textAttrIndex = 0;
}
