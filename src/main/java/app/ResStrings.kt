/*
 * Gives the chat's string resource ids short names; callers resolve the text through a Context.
 */
package app

/** Strings of the support chat. */
object ResStrings {
    val attachmentImage: Int = R.string.hc_attachment_image
    val attachmentFile: Int = R.string.hc_attachment_file
    val attachmentMedia: Int = R.string.hc_attachment_media
    val alertCancel: Int = R.string.hc_cancel
    val today: Int = R.string.hc_today
    val yesterday: Int = R.string.hc_yesterday
    val alertAccept: Int = R.string.hc_alert_ok
}
