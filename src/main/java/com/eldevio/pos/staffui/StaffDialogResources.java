package com.eldevio.pos.staffui;

import com.eldevio.pos.R;

/**
 * Title colour of the staff form's delete dialog.
 */
public final class StaffDialogResources {

    public static final int resourceId = R.color.staff_dialog_title;
}
