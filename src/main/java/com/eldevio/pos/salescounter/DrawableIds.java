/*
 * Holds the sales counter's R.drawable ids as int constants from this package's R. The separate
 * Drawables class in the same package holds the logo placeholder.
 */
package com.eldevio.pos.salescounter;

/**
 * Images of the sales counter. Each field reads R.
 */
public final class DrawableIds {
    public static final int addNew = R.drawable.add_new;
    /**
     * card, cash, credit, googlePay and upi are separate images, one per name, and each field is
     * an id, not a loaded drawable.
     */
    public static final int card = R.drawable.card;
    public static final int cash = R.drawable.cash;
    public static final int collapseIcon = R.drawable.collapse_icon;
    public static final int credit = R.drawable.credit;
    public static final int dropDownArrow = R.drawable.drop_down_arrow;
    public static final int edit_background = R.drawable.edit_background;
    public static final int edit_background_selected = R.drawable.edit_background_selected;
    public static final int edit_text_background = R.drawable.edit_text_background;
    public static final int expandIcon = R.drawable.expand_icon;
    public static final int googlePay = R.drawable.google_pay;
    /**
     * The section and expand or collapse icons come in collapsed and expanded forms, and the edit
     * and input backgrounds in plain and selected forms.
     */
    public static final int ic_section_collapsed = R.drawable.ic_section_collapsed;
    public static final int ic_section_expanded = R.drawable.ic_section_expanded;
    public static final int input_background = R.drawable.input_background;
    public static final int input_selected_background = R.drawable.input_selected_background;
    public static final int upi = R.drawable.upi;

    private DrawableIds() {
    }
}
