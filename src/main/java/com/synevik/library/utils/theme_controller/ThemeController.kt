package com.synevik.library.utils.theme_controller

import com.synevik.library.core.options.design.HCTheme

/** Hands the chat's theme to the screens and views that colour themselves from it. */
class ThemeController(private val theme: HCTheme) {
    fun getTheme(): HCTheme = theme
}
