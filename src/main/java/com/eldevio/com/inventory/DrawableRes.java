/*
 * Collects drawable resource ids of the inventory module as constants, each equal to the
 * R.drawable id it copies, on a class with no instances. Names sort in character-code order and
 * mix camelCase with the resources' own snake_case names.
 */
package com.eldevio.com.inventory;

/**
 * The inventory screens' drawables.
 */
public final class DrawableRes {
    private DrawableRes() {
    }

    /**
     * The bg entries cover the ten names in AddCategoryActivity.COLOURS, plus bgInstant.
     */
    public static final int bgBlue = R.drawable.bg_blue;
    public static final int bgBrown = R.drawable.bg_brown;
    public static final int bgCyan = R.drawable.bg_cyan;
    public static final int bgGreen = R.drawable.bg_green;
    public static final int bgIndigo = R.drawable.bg_indigo;
    public static final int bgInstant = R.drawable.bg_instant;
    public static final int bgOrange = R.drawable.bg_orange;
    public static final int bgPink = R.drawable.bg_pink;
    public static final int bgPurple = R.drawable.bg_purple;
    public static final int bgRed = R.drawable.bg_red;
    public static final int bgYellow = R.drawable.bg_yellow;
    public static final int category_icon = R.drawable.category_icon;
    /**
     * These ten colour_ ids are the same drawables that AddCategoryActivity.SWATCHES reads
     * straight from R.
     */
    public static final int colour_blue = R.drawable.colour_blue;
    public static final int colour_brown = R.drawable.colour_brown;
    public static final int colour_cyan = R.drawable.colour_cyan;
    public static final int colour_green = R.drawable.colour_green;
    public static final int colour_indigo = R.drawable.colour_indigo;
    public static final int colour_orange = R.drawable.colour_orange;
    public static final int colour_pink = R.drawable.colour_pink;
    public static final int colour_purple = R.drawable.colour_purple;
    public static final int colour_red = R.drawable.colour_red;
    public static final int colour_yellow = R.drawable.colour_yellow;
    public static final int deleteIcon = R.drawable.delete_icon;
    public static final int favouriteOff = R.drawable.favourite_off;
    public static final int favouriteOn = R.drawable.favourite_on;
    public static final int ic_arrow_collapsed = R.drawable.ic_arrow_collapsed;
    public static final int ic_arrow_expanded = R.drawable.ic_arrow_expanded;
    public static final int ic_category = R.drawable.ic_category;
}
