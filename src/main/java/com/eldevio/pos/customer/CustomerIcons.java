package com.eldevio.pos.customer;

import com.eldevio.pos.R;

/**
 * Icons of the customer screens.
 */
public final class CustomerIcons {
    public static final int DIALOG_ICON = R.drawable.customer_dialog_icon;

    private CustomerIcons() {
    }
}
