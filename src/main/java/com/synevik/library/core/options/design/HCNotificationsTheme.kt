package com.synevik.library.core.options.design

import com.synevik.library.R

/**
 * Push notifications of new messages. The channel is titled by channelTitleRes, else
 * channelTitle, else the message's author; color is a colour value.
 */
class HCNotificationsTheme(
    val channelTitleRes: Int? = R.string.hc_notification_channel,
    val channelTitle: String? = null,
    val color: Int? = null,
    val smallIcon: Int = R.drawable.hc_ic_notification,
    val avatarTheme: HCAvatarTheme? = null
)
