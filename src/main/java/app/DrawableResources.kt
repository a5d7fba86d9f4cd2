package app

/** Drawables of the support chat's message rows. */
object DrawableResources {
    val ic_status_pending: Int = R.drawable.hc_ic_status_pending
    val ic_status_sent: Int = R.drawable.hc_ic_status_sent
    val ic_status_delivered: Int = R.drawable.hc_ic_status_delivered
}
