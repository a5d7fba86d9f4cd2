package com.synevik.library.ui.screens.main

import android.content.Context
import app.loading.BaseViewModel
import app.repository.Repository

/**
 * The chat screens' host: tells whether the customer has chats to list and whether they may chat.
 */
internal class MainViewModel(context: Context, repository: Repository) :
    BaseViewModel(context, repository) {

    fun hasChats(): Boolean = repository.hasActiveChat()

    fun isBlocked(): Boolean = repository.getCurrentUser()?.blocked == true
}
