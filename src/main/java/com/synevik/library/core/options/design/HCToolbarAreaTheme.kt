package com.synevik.library.core.options.design

import com.synevik.library.R

/** The toolbar and status bar; colours are colour resource ids (null: the main colour). */
class HCToolbarAreaTheme(
    val backgroundColor: Int? = null,
    val statusBarColor: Int? = null,
    val isStatusBarLight: Boolean = false,
    val backButtonDrawableRes: Int = R.drawable.hc_ic_back,
    val closeButtonDrawableRes: Int = R.drawable.hc_ic_close,
    val textColor: Int = R.color.hc_on_main
)
