/*
 * Despite the name, mostly drawable resource ids: audio state icons, logos, shape drawables and
 * text backgrounds. Two fields are colour values rather than resource ids, and one is a colour
 * resource id. All are plain ints, so using one kind as another compiles. Each must go to the call
 * that expects its kind: a drawable id to a drawable lookup, a colour id to a colour lookup, and a
 * colour value straight to setTextColor. A colour value passed as a resource id fails at run time.
 */
package com.eldevio.pos.base;

import com.eldevio.pos.R;

/**
 * The colour and drawable resources that the shared layer and the common screens name.
 */
public final class ColorRes {
    public static final int ic_audio_off = R.drawable.ic_audio_off;
    public static final int ic_audio_on = R.drawable.ic_audio_on;
    public static final int ic_audio_paused = R.drawable.ic_audio_paused;
    public static final int ic_audio_playing = R.drawable.ic_audio_playing;
    public static final int logo = R.drawable.logo;
    public static final int sign_in_logo = R.drawable.sign_in_logo;

    /**
     * DIAMOND_SHAPE and DIAMOND2_SHAPE are two distinct drawables, not aliases.
     */
    public static final int SQUARE_SHAPE = R.drawable.square_shape;
    public static final int SPADES_SHAPE = R.drawable.spades_shape;
    public static final int CIRCLE_SHAPE = R.drawable.circle_shape;
    public static final int TAG_SHAPE = R.drawable.tag_shape;
    public static final int BLACK_SHAPE = R.drawable.black_shape;
    public static final int DIAMOND2_SHAPE = R.drawable.diamond2_shape;
    public static final int DIAMOND_SHAPE = R.drawable.diamond_shape;
    public static final int HEART_SHAPE = R.drawable.heart_shape;
    public static final int INSTANT = R.drawable.bg_instant;
    public static final int RED_TEXT_BG = R.drawable.red_text_bg;
    public static final int BLUE_TEXT_BG = R.drawable.blue_text_bg;
    public static final int PINK_TEXT_BG = R.drawable.pink_text_bg;
    public static final int ORANGE_TEXT_BG = R.drawable.orange_text_bg;
    public static final int BROWN_TEXT_BG = R.drawable.brown_text_bg;
    public static final int PURPLE_TEXT_BG = R.drawable.purple_text_bg;
    public static final int YELLOW_TEXT_BG = R.drawable.yellow_text_bg;
    public static final int TEAL_TEXT_BG = R.drawable.teal_text_bg;
    public static final int CYAN_TEXT_BG = R.drawable.cyan_text_bg;
    public static final int GREEN_TEXT_BG = R.drawable.green_text_bg;
    public static final int DEFAULT_TEXT_BG = R.drawable.default_text_bg;

    /**
     * Only holds constants; the private constructor keeps it from being built.
     */
    private ColorRes() {
    }

    // Text colours of the date range picker's dates (datefilter.DateRangeFragment), which passes
    // them to setTextColor: colour values, not resource ids.
    public static final int selectedDateColor = 0xFF212121;
    public static final int clearedDateColor = 0xFF9E9E9E;
    // Used by the store-front screens
    public static final int dialog_color = R.color.dialog_color;
}
