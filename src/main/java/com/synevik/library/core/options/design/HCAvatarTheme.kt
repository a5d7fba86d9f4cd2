package com.synevik.library.core.options.design

/** Avatars beside messages and in notifications; colours are colour resource ids. */
class HCAvatarTheme(
    val isCustomerAvatarVisible: Boolean = false,
    val avatarPlaceholderBackgroundColor: Int? = null,
    val avatarPlaceholderTextColor: Int? = null
)
