package com.eldevio.pos.staffui;

import com.eldevio.pos.R;

/**
 * Layout of the staff form.
 */
public final class StaffLayouts {

    public static final int secondaryResourceId = R.layout.staff_edit_form;
}
