/*
 * Holds the message list's colours as colour resource ids, each defaulting to a library colour.
 * Outgoing bubbles default to hc_main with hc_on_main text and links, and incoming ones to
 * hc_incoming_bubble with hc_primary_text. In each direction, the file icon background and file
 * text take opposite ones of hc_main and hc_on_main. The default avatar theme only sets the
 * placeholder background, to hc_main.
 */
package com.synevik.library.core.options.design

import com.synevik.library.R

/** The message list; every colour is a colour resource id. */
class HCChatAreaTheme(
    val backgroundColor: Int = R.color.hc_chat_background,
    val fabDownBackgroundColor: Int = R.color.hc_main,
    val progressViewsColor: Int = R.color.hc_main,
    val additionalMessagesBackgroundColor: Int = R.color.hc_chat_background,
    val authorNameColor: Int = R.color.hc_secondary_text,
    val systemMessageColor: Int = R.color.hc_secondary_text,
    val timeTextColor: Int = R.color.hc_secondary_text,
    val incomingBubbleColor: Int = R.color.hc_incoming_bubble,
    val outcomingBubbleColor: Int = R.color.hc_main,
    val incomingBubbleTextColor: Int = R.color.hc_primary_text,
    val outcomingBubbleTextColor: Int = R.color.hc_on_main,
    val incomingBubbleLinkColor: Int = R.color.hc_main,
    val outcomingBubbleLinkColor: Int = R.color.hc_on_main,
    val incomingFileIconBackgroundColor: Int = R.color.hc_main,
    val outcomingFileIconBackgroundColor: Int = R.color.hc_on_main,
    val incomingFileTextColor: Int = R.color.hc_on_main,
    val outcomingFileTextColor: Int = R.color.hc_main,
    val avatarTheme: HCAvatarTheme? = HCAvatarTheme(avatarPlaceholderBackgroundColor = R.color.hc_main),
    val branding: Branding = Branding.LIGHT
) {
    /**
     * Two values; the constructor defaults branding to LIGHT.
     */
    enum class Branding { LIGHT, DARK }
}
