package com.eldevio.pos.resource;

import com.eldevio.pos.R;

/**
 * Colours of the receipt screens.
 */
public final class ColorIds {
    public static final int dialogColor = R.color.dialog_color;
    public static final int selectedRowColorId = R.color.selected_row_color_id;

    private ColorIds() {
    }

    // Title colour of the delete confirmation (business.activity.DeleteActivity).
    public static final int dialogAccentColor = R.color.dialog_accent_color;
}
