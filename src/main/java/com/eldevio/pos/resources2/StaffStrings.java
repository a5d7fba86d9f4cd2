/*
 * Holds R.string ids as int constants for staff limits, invites, form titles, validation and the
 * delete confirmation dialog.
 */
package com.eldevio.pos.resources2;

import com.eldevio.pos.R;

/**
 * Texts of the staff screens and of the staff invite.
 */
public final class StaffStrings {

    public static final int staffLimitReached = R.string.staff_limit_reached;
    public static final int inviteSentTo = R.string.invite_sent_to;
    public static final int inviteEmailError = R.string.invite_email_error;
    public static final int invalidEmail = R.string.staff_invalid_email;
    public static final int addStaffTitle = R.string.add_staff_title;
    public static final int editStaffTitle = R.string.edit_staff_title;
    public static final int ownerEmailNotAllowed = R.string.staff_owner_email;
    public static final int nameRequired = R.string.staff_name_required;
    public static final int deleteDialogTitle = R.string.delete_staff_title;
    public static final int deleteDialogMessage = R.string.delete_staff_message;
    /**
     * The delete dialog's confirm and cancel read the general delete and cancel strings, which the
     * income and expense StringIds also uses, so editing them changes both.
     */
    public static final int deleteDialogConfirm = R.string.delete;
    public static final int deleteDialogCancel = R.string.cancel;
}
