package com.eldevio.pos.customer;

import com.eldevio.pos.R;

/**
 * Themes of the customer screens.
 */
public final class CustomerThemes {
    public static final int dialog = R.style.CustomerDialogTheme;

    private CustomerThemes() {
    }
}
