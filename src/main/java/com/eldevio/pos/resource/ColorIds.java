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

    // Confetti of the subscription screen's free extension (business.activity.Subv2Activity).
    public static final int confettiColor1 = R.color.confetti_color_1;
    public static final int confettiColor2 = R.color.confetti_color_2;
    public static final int confettiColor3 = R.color.confetti_color_3;
    public static final int confettiColor4 = R.color.confetti_color_4;

    // Title colour of the charge delete confirmation (settings.ui.ChargeSettingFragment).
    public static final int deleteDialog = R.color.delete_dialog_title;
}
