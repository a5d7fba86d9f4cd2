package app

/** Strings of the support chat. */
object ResStrings {
    val attachmentImage: Int = R.string.hc_attachment_image
    val attachmentFile: Int = R.string.hc_attachment_file
    val attachmentMedia: Int = R.string.hc_attachment_media
}
