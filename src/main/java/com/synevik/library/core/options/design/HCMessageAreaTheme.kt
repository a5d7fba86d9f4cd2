package com.synevik.library.core.options.design

import com.synevik.library.R

/** The input bar and the message menus; colours are colour resource ids, icons drawable ids. */
class HCMessageAreaTheme(
    val backgroundColor: Int = R.color.hc_message_area_background,
    val buttonType: ButtonType = ButtonType.ICON,
    val attachmentsIcon: Int = R.drawable.hc_ic_attach,
    val buttonSendBackgroundSelector: Int = R.drawable.hc_send_background,
    /** 0: the send button's text keeps its own colour. */
    val buttonTextColor: Int = 0,
    val inputFieldTextColor: Int = R.color.hc_primary_text,
    val inputFieldTextHintColor: Int = R.color.hc_secondary_text,
    val outlineColor: Int = R.color.hc_outline,
    val messageMenuBackgroundColor: Int = R.color.hc_message_area_background,
    val messageMenuTextColor: Int = R.color.hc_primary_text,
    val messageMenuSummaryTextColor: Int = R.color.hc_secondary_text,
    val messageMenuIconColor: Int = R.color.hc_main
) {
    enum class ButtonType { ICON, TEXT }
}
