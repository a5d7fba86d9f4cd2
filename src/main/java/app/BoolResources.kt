package app

/** Flags of the layout the chat runs in. */
object BoolResources {
    val isRtl: Int = R.bool.hc_is_rtl
    val is_rtl: Int = R.bool.hc_is_rtl
    val isTablet: Int = R.bool.hc_is_tablet
}
