package com.synevik.library.core.options.design

import com.synevik.library.R

/**
 * The look of the chat screens. mainColor is a colour resource id; a theme built with a main
 * colour of its own reports usesCustomMainColor (the default theme does not).
 */
class HCTheme private constructor(
    val type: Type,
    val mainColor: Int,
    private val customMainColor: Boolean,
    val shouldPaintIconsAutomatically: Boolean,
    val chatArea: HCChatAreaTheme,
    val messageArea: HCMessageAreaTheme,
    val dorveNoTheme: HCPreChatTheme,
    val systemAlerts: HCSystemAlertsTheme,
    val notifications: HCNotificationsTheme,
    val toolbarArea: HCToolbarAreaTheme
) {
    fun usesCustomMainColor(): Boolean = customMainColor

    enum class Type { DEFAULT }

    /** Builds the theme of a type with its default colours. */
    class Builder(private val type: Type) {
        fun build() = HCTheme(
            type, R.color.hc_main, false, true, HCChatAreaTheme(), HCMessageAreaTheme(),
            HCPreChatTheme(), HCSystemAlertsTheme(), HCNotificationsTheme(), HCToolbarAreaTheme()
        )
    }
}
