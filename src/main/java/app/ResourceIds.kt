package app

/** View ids of the support chat. */
object ResourceIds {
    val placeholders_progress: Int = R.id.placeholders_progress
    val placeholders_text: Int = R.id.placeholders_text
    val toolbar: Int = R.id.toolbar
    val back_btn: Int = R.id.back_btn
    val placeholder: Int = R.drawable.hc_image_placeholder
}
