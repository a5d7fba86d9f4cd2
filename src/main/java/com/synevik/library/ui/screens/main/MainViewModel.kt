package com.synevik.library.ui.screens.main

import android.content.Context
import app.loading.BaseViewModel
import app.repository.Repository

/**
 * The chat screens' host: tells whether the customer has chats to list and whether they may chat.
 */
internal class MainViewModel(context: Context, repository: Repository) :
    BaseViewModel(context, repository) {

    /** The customer has chats on the server (the session found them when it started). */
    fun hasChats(): Boolean = repository.hasActiveChat() && repository.isFirstLaunch()

    fun isBlocked(): Boolean = repository.getCurrentUser()?.blocked == true
}
