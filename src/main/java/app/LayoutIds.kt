package app

/** Layouts of the support chat. */
object LayoutIds {
    val view_placeholder: Int = R.layout.view_placeholder
    val systemAlertDialog: Int = R.layout.hc_system_alert_dialog_chat
    val confirmationDialog: Int = R.layout.hc_confirmation_dialog_chat

    /** Message rows: the agent's (start) and the customer's (end) bubble, and the row without one. */
    val iconStart: Int = R.layout.hc_row_incoming_chat
    val iconEnd: Int = R.layout.hc_row_outgoing_chat
    val iconPending: Int = R.layout.hc_row_info_chat
    val iconSent: Int = R.layout.hc_row_info_chat
    val iconInfo: Int = R.layout.hc_row_info_chat
    val iconFailed: Int = R.layout.hc_row_info_chat
    val iconNoAccess: Int = R.layout.hc_row_info_chat
    val iconLongWait: Int = R.layout.hc_row_info_chat
    val iconLimit: Int = R.layout.hc_row_info_chat
}
