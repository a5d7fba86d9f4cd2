package app

/** Colours (and the typing text) of the support chat's rows. */
object ColorResources {
    val bot_message_text: Int = R.color.hc_bot_message_text
    val placeholder_text: Int = R.color.hc_placeholder_text
    val preview_placeholder_text: Int = R.color.hc_preview_placeholder_text
    val typingPlurals: Int = R.plurals.hc_typing

    /** A side of an inset that was not set. */
    const val unset: Int = 0
}
