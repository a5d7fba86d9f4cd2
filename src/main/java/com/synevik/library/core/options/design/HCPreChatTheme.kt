package com.synevik.library.core.options.design

import com.synevik.library.R

/** The pre-chat form; colours are colour resource ids, backgrounds drawable ids. */
class HCPreChatTheme(
    val inputFieldTextColor: Int = R.color.hc_primary_text,
    val inputFieldTextHintColor: Int = R.color.hc_secondary_text,
    val inputFieldBackgroundDrawableRes: Int = R.drawable.hc_input_background,
    val messageTextColor: Int = R.color.hc_primary_text,
    val messageBackgroundColor: Int = R.color.hc_incoming_bubble,
    val buttonContinueBackgroundSelector: Int = R.drawable.hc_send_background
)
