/*
 * Gathers R.drawable ids as constants for the receipt screens; each is an id rather than a loaded
 * image.
 */
package com.eldevio.pos.resource2;

import com.eldevio.pos.R;

/**
 * Images of the receipt screens.
 */
public final class AppDrawables {
    /**
     * Sorted by name; each resource name is the constant's name in snake case, for example
     * googlePayIcon is google_pay_icon.
     */
    public static final int addIcon = R.drawable.add_icon;
    public static final int cardIcon = R.drawable.card_icon;
    public static final int cashIcon = R.drawable.cash_icon;
    public static final int creditIcon = R.drawable.credit_icon;
    public static final int defaultBusinessIcon = R.drawable.default_business_icon;
    public static final int defaultIcon = R.drawable.default_icon;
    /**
     * Four separate drawables: the done, failed, pending and other backgrounds.
     */
    public static final int doneBackground = R.drawable.done_background;
    public static final int failedBackground = R.drawable.failed_background;
    public static final int filterActive = R.drawable.filter_active;
    public static final int filterAll = R.drawable.filter_all;
    public static final int googlePayIcon = R.drawable.google_pay_icon;
    public static final int otherBackground = R.drawable.other_background;
    public static final int pendingBackground = R.drawable.pending_background;
    public static final int storeCreditIcon = R.drawable.store_credit_icon;
    public static final int upiIcon = R.drawable.upi_icon;

    private AppDrawables() {
    }
}
