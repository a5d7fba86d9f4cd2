/*
 * Collects the R.color ids the customer screens use; each is an int id that must be resolved
 * through a Context or Resources to get the colour.
 */
package com.eldevio.pos.customer;

import com.eldevio.pos.R;

/**
 * Colours of the customer screens.
 */
public final class CustomerColors {
    public static final int CustomerNegative = R.color.customer_negative;
    public static final int CustomerPositive = R.color.customer_positive;
    public static final int CustomerTheme = R.color.customer_theme;
    public static final int accent = R.color.accent;
    public static final int dueNegative = R.color.due_negative;
    public static final int duePositive = R.color.due_positive;

    private CustomerColors() {
    }
}
