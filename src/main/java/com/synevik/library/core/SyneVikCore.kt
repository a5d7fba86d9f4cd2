/*
 * Gives the app entry points for login, user updates, events, push display and opening the chat
 * screen, each passing through to the client view model. initialize saves the options and posts an
 * OpenChatRunnable on the main looper. The runnable calls openChatScreen, which uses retryOpenChat
 * to repost it every second until the client state is READY. It gives up after ten tries, or at
 * once for a blocked user. The handler, runnable and retry count are instance state shared by
 * these calls.
 */
package com.synevik.library.core

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import app.AnimResources
import app.chat.maps.ChatFragment
import app.chat.status.ChatsListFragment
import app.ui.extensions.showPushNotification

/**
 * Facade that forwards public calls to the SyneVikViewModel resolved from Koin.
 */
class SyneVikCore constructor(private val context: Context) : KoinComponent {

    /**
     * Resolved on first use from the container returned by getKoin; NONE means no locking on that
     * first access.
     */
    private val client: SyneVikViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SyneVikViewModel>()
    }

    fun logout() {
        client.broadcastClose()
    }

    fun handlePushMessage(message: RemoteMessage) {
        showPushNotification(context, message)
    }

    fun getUnreadCount(callback: Callback<Int>) {
        client.getUnreadChatsCount(callback)
    }

    fun updateUser(user: HCUser?, callback: Callback<HCUser>?) {
        // The wrapper lets callback be null: UserCallback forwards results only when a callback
        // was given.
        client.updateUser(user, UserCallback(callback))
    }

    private var retryCount: Int = 0

    private class UserCallback constructor(private val callback: Callback<HCUser>?) : Callback<HCUser>() {
        override fun onSuccess(result: HCUser?) {
            callback?.onSuccess(result)
        }

        override fun onError(message: String) {
            callback?.onError(message)
        }
    }

    /**
     * The runnable is created only once, with the first callback; later calls repost that same
     * runnable, so a callback passed to a later initialize is ignored.
     */
    fun initialize(options: HCOptions?, callback: Callback<Any?>? = null) {
        client.saveOptions(options)

        // retryOpenChat sets handler to null when it finishes, so a later call builds a new one
        // here.
        if (handler == null) handler = Handler(Looper.getMainLooper())
        if (openChatRunnable == null) openChatRunnable =
            OpenChatRunnable(callback)

        openChatRunnable?.let { handler?.post(it) }
    }

    fun login(organisation: String, app: Int, secret: String, hcUser: HCUser?, callback: Callback<Any?>?, options: HCOptions?) {
        client.init(organisation, app, secret, hcUser, callback, options ?: HCOptions.createDefault())
    }

    fun sendEvent(eventName: String, eventData: Map<String, Any>?, callback: Callback<Any?>?) {
        client.trackEvent(eventName, eventData, callback)
    }

    fun setPushEnabled(token: String?, isEnabled: Boolean) {
        client.sendMessage(token, isEnabled)
    }

    fun getToken(): String{
        // A null chat URL becomes an empty string.
        return client.getChatUrl().orEmpty()
    }

    fun fetchChats(callback: Callback<Any>?) {
        client.logout(callback)
    }

    val theme: HCTheme?
        get() = client.getTheme()

    private var handler: Handler? = null

    private var openChatRunnable: Runnable? = null

    // Returns true while the chat screen can't be opened yet (retry scheduled) or never will be
    private fun retryOpenChat(callback: Callback<Any?>?): Boolean {
        // Without a runnable from initialize this returns false, and the screen opens immediately.
        openChatRunnable?.let {
            handler?.removeCallbacks(it)
            val user = client.getCurrentUser()
            // A blocked user ends retrying for good: the count is reset, the handler is dropped
            // and "user_blocked" is reported.
            if (user?.blocked == true || getState() == SyneVik.State.ERROR_BLOCKED_USER) {
                retryCount = 0
                handler = null
                callback?.onError("user_blocked")
                return true
            }

            if (!isReady) {
                // Example with the state still loading: runs 1 to 9 each repost after 1000 ms, and
                // run 10 resets the count and reports "cant_open_chat", about nine seconds after
                // the first run.
                retryCount += 1
                if (retryCount < 10) {
                    handler?.postDelayed(it, 1000)
                } else {
                    retryCount = 0
                    Log.e("HCLog", "Can't open chat screen. Try to update user")
                    callback?.onError("cant_open_chat")
                }
                return true
            } else {
                handler = null
                retryCount = 0
            }
        }
        return false

    }

    private fun openChatScreen(callback: Callback<Any?>?) {
        if (retryOpenChat(callback)) return

        // onSuccess is called before the activity is started.
        callback?.onSuccess(null)

        val intent = SyneVikMainActivity.createIntent(context).apply {
            // NEW_TASK is needed because context need not be an activity; EXCLUDE_FROM_RECENTS
            // keeps the chat screen out of the recents list.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }

        val options = ActivityOptions.makeCustomAnimation(context, AnimResources.chatEnter, AnimResources.chatExit)

        context.startActivity(intent, options.toBundle())
    }

    fun getState(): SyneVik.State? {
        return client.state
    }

    fun getUser(): HCUser? {
        return client.getCurrentUser()
    }

    fun isChatAvailable(): Boolean {
        return ChatFragment.isChatVisible()
    }

    fun isFeatureEnabled(): Boolean {
        return ChatsListFragment.isEnabled
    }

    /**
     * Uses SyneVik.koinApp rather than the global Koin, so client comes from that container.
     */
    override fun getKoin(): Koin {
        return SyneVik.koinApp.koin
    }

    inner class OpenChatRunnable(private val callback: Callback<Any?>?) : Runnable {
        override fun run() {
            openChatScreen(callback)
        }
    }

    val isReady: Boolean
        get() = client.state == SyneVik.State.READY
}
