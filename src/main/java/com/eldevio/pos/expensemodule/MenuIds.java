package com.eldevio.pos.expensemodule;

import com.eldevio.pos.R;

/**
 * Menus of the income and expense screens.
 */
public final class MenuIds {
    public static final int addEntryMenu = R.menu.menu_add_entry;

    private MenuIds() {
    }
}
