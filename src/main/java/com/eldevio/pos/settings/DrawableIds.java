package com.eldevio.pos.settings;

import com.eldevio.pos.R;

/**
 * Images of the receipt screens.
 */
public final class DrawableIds {
    public static final int removeDialogIcon = R.drawable.remove_dialog_icon;

    private DrawableIds() {
    }
}
