package com.eldevio.pos.base;

import com.eldevio.pos.R;

/**
 * Layouts of the subscription screen's dialogs.
 */
public final class BaseLayoutIds {
    // The thank-you dialog shown when a purchase completes (business.activity.Subv2Activity).
    public static final int thankYouLayout = R.layout.subscription_thank_you;

    private BaseLayoutIds() {
    }
}
