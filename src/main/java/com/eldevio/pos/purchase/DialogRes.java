/*
 * Int constants for the drawable resources of the purchase screens, such as the delete icon and a
 * background for each purchase status; the private constructor stops instances.
 */
package com.eldevio.pos.purchase;

import com.eldevio.pos.R;

/**
 * Drawables of the purchase screens.
 */
public final class DialogRes {
    public static final int delete_icon = R.drawable.purchase_delete_icon;
    public static final int delete_label = R.drawable.purchase_delete_label;
    public static final int status_completed_bg = R.drawable.status_completed_bg;
    public static final int status_draft_bg = R.drawable.status_draft_bg;
    public static final int status_partial_bg = R.drawable.status_partial_bg;
    public static final int status_pending_bg = R.drawable.status_pending_bg;

    private DialogRes() {
    }
}
