/*
 * Drives the chat SDK's lifecycle and turns repository and socket callbacks into Android
 * broadcasts. init stores the init data and options, then runInitialization loads application
 * data, connects the socket, registers or updates the customer, starts a half-minute online ping
 * and ends in READY or an error state. Tracked state changes go through setState, which keeps the
 * previous state so a chat-disabled HIDDEN state can be undone later. Public operations such as
 * the unread count, user update, event tracking and logout run in launched coroutines and report
 * through Callback objects.
 */
package com.synevik.library.core

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.loading.BaseViewModel
import app.repository.Repository
import messages.sender.MessagesSender
import app.socket.repository.SocketRepository
import app.ui.extensions.clearNotifications
import app.ui.extensions.sendEventBroadcast
import app.ui.extensions.sendStateBroadcast
import app.util.Logger
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal class SyneVikViewModel(
    context: Context,
    repository: Repository
) : BaseViewModel(context, repository), MessagesSender.MessagesListener, SocketRepository.SocketListener,
    KoinComponent {

    /**
     * Holds the state from before the latest setState call. Only setState writes it, so the direct
     * sendStateBroadcast calls in runInitialization leave it untouched.
     */
    private var previousState: SyneVik.State = SyneVik.State.IDLE
    var state: SyneVik.State = previousState
        private set

    /**
     * Registration at construction lets the overrides below receive sender and socket events for
     * the whole life of the view model.
     */
    init {
        repository.messagesSender.addListener(this)
        repository.socketRepository.addListener(this)
    }

    /**
     * previousState must be captured before state is overwritten, or onChatEnabledChanged would
     * restore the new state instead of the old one.
     */
    private fun setState(newState: SyneVik.State) {
        previousState = state
        state = newState
        sendStateBroadcast(appContext, newState)
    }

    override fun onMessageSent(message: NMessage?) {
        // When message is null, message?.data is null and toString() yields the text "null", so
        // receivers always get a "data" entry.
        sendEventBroadcast(appContext, SyneVik.Event.MESSAGE_SENDING, data = hashMapOf("data" to message?.data.toString()))
    }

    /**
     * Failures share the MESSAGE_SENDING event with successes; receivers tell them apart by the
     * "error" key instead of "data". messageCode is not forwarded.
     */
    override fun onError(messageCode: String) {
        sendEventBroadcast(
            appContext, SyneVik.Event.MESSAGE_SENDING,
            data = hashMapOf("error" to "error_message_sending")
        )
    }

    /**
     * Every 30 seconds (MINUTE_IN_MILLIS / 2) it pings online status, but only while chats are
     * closed and a customer id exists. Only IOException is swallowed, so any other exception ends
     * the loop.
     */
    private fun startPing() = launch {
        while (true) {
            if (!repository.isChatsOpen() && repository.hasCustomerId()) {
                try {
                    repository.startOnlinePing()
                } catch (e: IOException) {
                    // nothing to do
                }
            }
            delay(DateUtils.MINUTE_IN_MILLIS / 2)
        }
    }

    private suspend fun runInitialization(
        user: HCUser?,
        callback: Callback<Any>?
    ) {
        // LOADING, HIDDEN and the first READY are broadcast without setState, so state and
        // previousState keep their old values until setState(READY) below.
        sendStateBroadcast(appContext, SyneVik.State.LOADING)
        try {
            repository.loadApplicationData()
            repository.connectSocket()
            if (!repository.isDepartmentsLoaded()) {
                // Missing departments only broadcast HIDDEN; initialization carries on and still
                // finishes with READY.
                sendStateBroadcast(appContext, SyneVik.State.HIDDEN)
            }
            // Register or update customer if user data was provided
            if (user != null) {
                // A non-blank userId means an existing customer is updated; a null or blank id
                // registers a new one.
                val update = !user.userId.isNullOrBlank()
                registerDeviceOrUpdate(user, update, null)
                repository.updateSocketCustomer()
                checkUserChats()
            }
            // The caller's callback succeeds before the ping starts and before READY is set.
            callback?.onSuccess(Any())
            startPing()
            sendStateBroadcast(appContext, SyneVik.State.READY)
            setState(SyneVik.State.READY)
        } catch (e: Exception) {
            // For example, registerDeviceOrUpdate throws Exception("user_blocked");
            // localizedMessage returns that text, so the comparison below picks
            // ERROR_BLOCKED_USER. Every other failure becomes ERROR_INITIALIZATION.
            val message = e.localizedMessage ?: "application: unknown error"
            Log.e("HCLog", message)
            e.printStackTrace()
            callback?.onError(message)
            if (message == "user_blocked") {
                setState(SyneVik.State.ERROR_BLOCKED_USER)
            } else {
                setState(SyneVik.State.ERROR_INITIALIZATION)
            }
        }
    }

    /**
     * A null result from registerCustomer throws, so callers' catch blocks handle it. The blocked
     * check reads the repository's current user rather than registeredUser. The callback runs only
     * on the non-blocked path.
     */
    private suspend fun registerDeviceOrUpdate(
        user: HCUser?,
        update: Boolean,
        callback: Callback<HCUser>?
    ) {
        val session = createChatSession(user)
        val registeredUser = repository.registerCustomer(session.toDeviceOut(), update)
        if (registeredUser != null) {
            if (isBlocked()) {
                setState(SyneVik.State.ERROR_BLOCKED_USER)
                throw Exception("user_blocked")
            } else {
                setState(SyneVik.State.READY)
            }
            callback?.onSuccess(registeredUser)
            repository.checkCustomerHaveChats()
        } else {
            throw Exception("Can't update user. Something went wrong.")
        }
    }

    /**
     * If the chats check fails, the stored user is registered again with update false and the
     * check is retried. This recursion stops only when the check succeeds or registration throws,
     * and that exception reaches the caller.
     */
    private suspend fun checkUserChats() {
        try {
            repository.checkCustomerHaveChats()
        } catch (e: Exception) {
            val user = repository.getCurrentUser()
            registerDeviceOrUpdate(user, false, null)
            checkUserChats()
        }
    }

    fun getUnreadChatsCount(callback: Callback<Int>) {
        // Without an active chat, or for a blocked user, the callback gets 0 at once on the
        // calling thread and no request is made.
        if (!repository.hasActiveChat() || isBlocked()) {
            Log.w("HCLog", "Can't get unread chats count. User is not created or blocked. Return 0")
            callback.onSuccess(0)
            return
        }
        launch {
            try {
                val count = repository.getUnreadMessagesCount()
                callback.onSuccess(count)
            } catch (e: Exception) {
                callback.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    fun updateUser(
        user: HCUser?,
        callback: Callback<HCUser>?
    ) {
        launch {
            try {
                // update is always false here, whatever user.userId holds.
                registerDeviceOrUpdate(user, false, callback)
            } catch (e: Exception) {
                Log.e("HCLog", "User update failed. Message: ${e.message}")
                callback?.onError(e.localizedMessage ?: "unknown error")
            }
        }
    }

    fun saveOptions(options: HCOptions?) = launch {
        options?.let { repository.saveOptions(it) }
    }

    fun init(
        organization: String,
        appId: Int,
        secret: String,
        user: HCUser?,
        callback: Callback<Any>?,
        options: HCOptions?
    ) {
        val initData = InitModel(organization, appId, secret)
        // The fallback is read before the coroutine starts, so re-initializing without a user
        // reuses the stored customer.
        val customerUser = user ?: getCurrentUser()
        launch {
            repository.saveInitData(initData)
            val safeOptions = options ?: HCOptions.createDefault()
            repository.saveOptions(safeOptions)
            runInitialization(customerUser, callback)
        }
    }

    fun trackEvent(
        eventName: String,
        data: Map<String, Any?>?,
        callback: Callback<Any>?
    ) {
        // Returns without calling the callback when there is no active chat.
        if (!repository.hasActiveChat()) return
        launch {
            try {
                val eventId = repository.sendCustomerEvent(eventName, data)
                callback?.onSuccess(eventId)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onError(e.localizedMessage ?: "Can't track event. Something went wrong.")
            }
        }
    }

    fun sendMessage(data: String?, bot: Boolean) {

        if (getCurrentUser() == null) {
            sendEventBroadcast(appContext, SyneVik.Event.MESSAGE_SENDING, data = hashMapOf("error" to "error_user_uninitialized"))
            Logger.log("HCLog", "Uninitialized user cannot send messages")
            return
        }

        val id = repository.getCustomerId()
        // A bot message passes null as agentId; otherwise the customer's own id is passed in that
        // slot.
        val agentId = if (bot) null else id

        if (data != null) {
            repository.messagesSender.sendText(agentId, data)
        }
    }

    fun logout(callback: Callback<Any>?) {
        // Notifications are cleared synchronously, before the repository logout runs.
        clearNotifications(appContext)
        launch {
            try {
                repository.logout()
                val apps = FirebaseApp.getApps(appContext)
                // Only when a Firebase app is initialized is the push token reset; otherwise the
                // callback succeeds directly.
                if (apps.isNotEmpty()) {
                    fetchPushToken(callback)
                } else {
                    // firebase app is not configured
                    callback?.onSuccess(null)
                }
            } catch (e: Exception) {
                // A failed logout is still reported to the callback as success.
                callback?.onSuccess(null)
            }
            // fetchPushToken works on its own thread, so READY is usually set before its callback
            // fires.
            setState(SyneVik.State.READY)
        }
    }

    fun broadcastClose() {
        // Sent through LocalBroadcastManager, so only receivers in this process that are
        // registered there get it.
        val intent = Intent("HC_BROADCAST")
        intent.putExtra("type", "close")
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    fun getChatUrl(): String? {
        val userId = repository.getCustomerId()
        if (userId != null) {
            val organization = repository.domainRepository.domain
            if (organization != null) {
                return "https://$organization.synevik.com/v2/chats/$userId"
            }
        }
        return null
    }

    // Resets the Firebase instance id and stores the newly issued push token
    private fun fetchPushToken(callback: Callback<Any>?) {
        // deleteInstanceId blocks, so it runs on a new thread. Fetching the new id is then posted
        // to the main looper, even if deletion failed. The callback fires only from the success
        // listener.
        Thread {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                Handler(Looper.getMainLooper()).post {
                    FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
                        override fun onSuccess(result: InstanceIdResult) {
                            repository.secureRepository.saveFirebaseToken(result.token)
                            callback?.onSuccess(null)
                        }
                    })
                }
            }
        }.start()
    }

    fun getTheme(): HCTheme {
        return repository.getOptions().theme
    }

    fun getCurrentUser(): HCUser? {
        return repository.getCurrentUser()
    }

    fun isBlocked(): Boolean {
        // A missing user counts as not blocked.
        return getCurrentUser()?.blocked == true
    }

    override fun onUnreadChatsCount(data: SUnreadChatsCount) {
        // Uses the global Context.sendBroadcast and drops the count in data; receivers have to ask
        // getUnreadChatsCount for the number.
        appContext.sendBroadcast(Intent("HC_EVENTS")
            .putExtra("HC_EVENT_TYPE", SyneVik.Event.ON_UNREAD_COUNT_CHANGED))
    }

    override fun onChatUpdated(chatData: NChatData) {
        // Chat updates reuse the MESSAGE_SENDING event, carrying the last message's data as text.
        sendEventBroadcast(
            appContext,
            SyneVik.Event.MESSAGE_SENDING,
            data = hashMapOf("data" to chatData.lastMessage?.data.toString())
        )
    }

    override fun onCustomerLogout() {
        super<SocketRepository.SocketListener>.onCustomerLogout()
        Log.e("onLogout", "onLogout called")
        // logout already sets READY after its work, so this callback sets READY a second time once
        // the token step succeeds.
        logout(object : Callback<Any>() {
            override fun onError(message: String) {
                Logger.log("HCLog", message)
            }

            override fun onSuccess(data: Any?) {
                setState(SyneVik.State.READY)
            }
        })
    }

    override fun onCustomerChanged(userChangedData: SUserChanged) {
        // Acts only when the blocked flag itself changed. Unblocking re-runs initialization only
        // if the view model is currently in ERROR_BLOCKED_USER.
        if (userChangedData.isCustomerBlockedChanged()) {

            repository.setCustomerBlocked(userChangedData.isBlocked())

            if (userChangedData.isBlocked()) {
                setState(SyneVik.State.ERROR_BLOCKED_USER)
            } else if (state == SyneVik.State.ERROR_BLOCKED_USER) {
                launch {
                    runInitialization(repository.getCurrentUser(), null)
                }
            }
        }
    }

    /**
     * For example, READY followed by disable gives HIDDEN with previousState READY, and a later
     * enable restores READY. An enable while not HIDDEN changes nothing.
     */
    override fun onChatEnabledChanged(settings: SSettings) {
        repository.setSyncEnabled(settings.isEnabled)
        if (settings.isEnabled) {
            if (state == SyneVik.State.HIDDEN) {
                setState(previousState)
            }
        } else {
            setState(SyneVik.State.HIDDEN)
        }
    }

    override fun onApplicationChanged(message: SApplicationSettings) {
        repository.applySettings(message)
    }

    /**
     * Koin lookups in this class resolve against SyneVik.koinApp.
     */
    override fun getKoin(): Koin {
        return SyneVik.koinApp.koin
    }

}
