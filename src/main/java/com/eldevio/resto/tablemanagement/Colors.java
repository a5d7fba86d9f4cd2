package com.eldevio.resto.tablemanagement;

import com.eldevio.pos.R;

/**
 * Colours of the table-management screens.
 */
public final class Colors {

    public static final int POSITIVE = R.color.park_dialog_title;
}
