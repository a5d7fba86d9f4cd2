package com.eldevio.pos.business;

/**
 * Drawables of the business details form's dialogs.
 */
public final class BusinessDrawables {
    public static final int dialogIcon = R.drawable.business_dialog_icon;

    private BusinessDrawables() {
    }
}
