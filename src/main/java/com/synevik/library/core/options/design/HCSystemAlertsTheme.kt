package com.synevik.library.core.options.design

import com.synevik.library.R

/** Dialogs and toasts of the chat; colours are colour resource ids. */
class HCSystemAlertsTheme(
    val headerColor: Int = R.color.hc_main,
    val backgroundColor: Int = R.color.hc_message_area_background,
    val messageTextColor: Int = R.color.hc_primary_text,
    val acceptButtonTextColor: Int = R.color.hc_main,
    val cancelButtonTextColor: Int = R.color.hc_secondary_text,
    val toastsBackgroundColor: Int = R.color.hc_primary_text,
    val toastsTextColor: Int? = R.color.hc_on_main
)
