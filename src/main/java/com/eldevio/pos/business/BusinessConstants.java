package com.eldevio.pos.business;

/**
 * Texts of the onboarding's skip and log-out dialogs, and the white label id of this build (empty
 * when the app is not a white label).
 */
public final class BusinessConstants {
    public static final int SKIP_TUTORIAL_TITLE = R.string.skip_tutorial_title;
    public static final int SKIP_TUTORIAL_SUBTITLE = R.string.skip_tutorial_subtitle;
    public static final int SKIP_TUTORIAL_DESCRIPTION = R.string.skip_tutorial_description;
    public static final int SKIP_TUTORIAL_ACTION = R.string.skip_tutorial_action;
    public static final int SKIP_RECEIPT_SUBTITLE = R.string.skip_receipt_subtitle;
    public static final int SKIP_RECEIPT_DESCRIPTION = R.string.skip_receipt_description;
    public static final int cancel = R.string.cancel;
    public static final int logoutTitle = R.string.logout_title;
    public static final int logoutMessage = R.string.logout_message;
    public static final int logoutConfirm = R.string.logout_confirm;
    public static final int white_label_id = R.string.white_label_id;

    private BusinessConstants() {
    }
}
