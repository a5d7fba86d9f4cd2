package app

/** Layouts of the support chat. */
object LayoutIds {
    val view_placeholder: Int = R.layout.view_placeholder
}
