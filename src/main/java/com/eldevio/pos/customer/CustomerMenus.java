package com.eldevio.pos.customer;

import com.eldevio.pos.R;

/**
 * Menus of the customer screens.
 */
public final class CustomerMenus {
    public static final int customerMenu = R.menu.menu_customer_manager;

    private CustomerMenus() {
    }
}
