package com.synevik.library.core.options.design

import com.synevik.library.R

/**
 * The look of the chat screens. mainColor is a colour resource id; a theme built with a main
 * colour of its own reports usesCustomMainColor, and icons are then tinted to contrast with it.
 */
class HCTheme private constructor(
    val type: Type,
    val mainColor: Int,
    private val customMainColor: Boolean,
    val shouldPaintIconsAutomatically: Boolean,
    val chatArea: HCChatAreaTheme,
    val messageArea: HCMessageAreaTheme,
    val dorveNoTheme: HCDorveNoTheme,
    val systemAlerts: HCSystemAlertsTheme,
    val notifications: HCNotificationsTheme,
    val toolbarArea: HCToolbarAreaTheme
) {
    fun usesCustomMainColor(): Boolean = customMainColor

    enum class Type { DEFAULT }

    class Builder(private val type: Type) {
        private var mainColor: Int = R.color.hc_main
        private var customMainColor = false
        private var paintIcons = true
        private var chatArea = HCChatAreaTheme()
        private var messageArea = HCMessageAreaTheme()
        private var dorveNoTheme = HCDorveNoTheme()
        private var systemAlerts = HCSystemAlertsTheme()
        private var notifications = HCNotificationsTheme()
        private var toolbarArea = HCToolbarAreaTheme()

        fun setMainColor(colorRes: Int) = apply { mainColor = colorRes; customMainColor = true }
        fun setShouldPaintIconsAutomatically(paint: Boolean) = apply { paintIcons = paint }
        fun setChatArea(theme: HCChatAreaTheme) = apply { chatArea = theme }
        fun setMessageArea(theme: HCMessageAreaTheme) = apply { messageArea = theme }
        fun setDorveNoTheme(theme: HCDorveNoTheme) = apply { dorveNoTheme = theme }
        fun setSystemAlerts(theme: HCSystemAlertsTheme) = apply { systemAlerts = theme }
        fun setNotifications(theme: HCNotificationsTheme) = apply { notifications = theme }
        fun setToolbarArea(theme: HCToolbarAreaTheme) = apply { toolbarArea = theme }

        fun build() = HCTheme(
            type, mainColor, customMainColor, paintIcons, chatArea, messageArea, dorveNoTheme,
            systemAlerts, notifications, toolbarArea
        )
    }
}
