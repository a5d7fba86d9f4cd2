package com.synevik.library.core

import android.app.Application
import app.di.customerModule
import app.di.networkModule
import app.di.sessionModule
import app.di.socketModule
import app.di.storageModule
import app.di.uiModule
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.utils.upload_download.FileAuthority
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * Entry of the support chat. init brings up the chat's own Koin application (apart from any the
 * host app has) and logs the customer in; showChats opens the chat screens once the session is
 * ready.
 */
object SyneVik {

    enum class State { IDLE, LOADING, READY, HIDDEN, ERROR_INITIALIZATION, ERROR_BLOCKED_USER }

    enum class Event { SCREEN_OPENED, SCREEN_CLOSED, MESSAGE_SENDING, ON_UNREAD_COUNT_CHANGED, ON_ANY_OTHER_URL }

    enum class Screen { CHATS_LIST, CHAT, FILE_PICKER }

    lateinit var koinApp: KoinApplication
        private set

    private var core: SyneVikCore? = null

    @JvmStatic
    fun init(
        application: Application,
        organization: String,
        appId: Int,
        secret: String,
        user: HCUser?,
        options: HCOptions?,
        callback: Callback<Any?>?
    ) {
        if (!::koinApp.isInitialized) {
            koinApp = koinApplication {
                androidContext(application)
                modules(listOf(networkModule, storageModule, socketModule, sessionModule, customerModule, uiModule))
            }
        }
        FileAuthority.init(application)
        val core = core ?: SyneVikCore(application).also { core = it }
        core.login(organization, appId, secret, user, callback, options)
    }

    /** Opens the chats list (or the chat) once the session is READY; errors go to the callback. */
    @JvmStatic
    fun showChats(options: HCOptions?, callback: Callback<Any?>?) {
        val core = core
        if (core == null) {
            callback?.onError("not_initialized")
            return
        }
        core.initialize(options, callback)
    }

    @JvmStatic
    fun getUnreadChatsCount(callback: Callback<Int>) {
        core?.getUnreadCount(callback) ?: callback.onSuccess(0)
    }

    /** Closes the open chat screens. */
    @JvmStatic
    fun logout() {
        core?.logout()
    }

    @JvmStatic
    fun getState(): State = core?.getState() ?: State.IDLE
}
