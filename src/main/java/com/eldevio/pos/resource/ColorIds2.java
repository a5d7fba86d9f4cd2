package com.eldevio.pos.resource;

import com.eldevio.pos.R;

/**
 * Background colour of the confirmation dialogs of the delete and charge settings screens.
 */
public final class ColorIds2 {
    public static final int dialogColor = R.color.dialog_color_2;

    private ColorIds2() {
    }

    // Background of the charge delete confirmation (settings.ui.ChargeSettingFragment).
    public static final int deleteDialog = R.color.dialog_color_2;
}
