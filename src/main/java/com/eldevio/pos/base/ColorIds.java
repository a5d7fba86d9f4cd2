/*
 * Colour resource ids, not colour values; callers must resolve them, for example with
 * ContextCompat.getColor.
 */
package com.eldevio.pos.base;

import com.eldevio.pos.R;

/**
 * The colours that the common screens' dialogs are given.
 */
public final class ColorIds {
    public static final int dialogColor = R.color.dialog_color;

    /**
     * A named palette in which each entry is one colour resource.
     */
    public static final int DEFAULT = R.color.default_color;
    public static final int RED = R.color.red;
    public static final int BLUE = R.color.blue;
    public static final int PINK = R.color.pink;
    public static final int PURPLE = R.color.purple;
    public static final int GREEN = R.color.green;
    public static final int YELLOW = R.color.yellow;
    public static final int ORANGE = R.color.orange;
    public static final int CYAN = R.color.cyan;
    public static final int BROWN = R.color.brown;
    public static final int INDIGO = R.color.indigo;
    public static final int PRIMARY = R.color.primary;

    private ColorIds() {
    }
    // Used by the store-front screens
    public static final int primaryColor = R.color.primary;
    /**
     * PRIMARY, primaryColor and primary all point at R.color.primary, so changing that resource
     * changes all three.
     */
    public static final int primary = R.color.primary;
    // The spotlight tour's prompt
    public static final int tourPromptColor = R.color.tour_prompt_color;
}
