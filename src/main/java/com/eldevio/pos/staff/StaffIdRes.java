package com.eldevio.pos.staff;

import com.eldevio.pos.R;

/**
 * View ids of the attendance screen's toolbar.
 */
public final class StaffIdRes {

    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
}
