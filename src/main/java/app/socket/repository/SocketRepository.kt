/*
 * Keeps three Socket.IO websocket connections to one organization's chat service and turns their
 * JSON events into calls on registered SocketListener objects. connect opens the typing and
 * onliner sockets for a domain and application id. initialize needs a user id from setUserId; it
 * opens the messaging socket and subscribes the per-user customer events, while disconnect closes
 * only that messaging side. Each subscription emits a "subscribe" message naming the event, then
 * registers one handler that parses the first argument with Gson and passes it to every listener;
 * connect and reconnect handlers repeat these subscriptions. Outgoing typing and register messages
 * go over the typing socket, and read markers from message change events pass through a
 * ReadMessagesHandler that reports back as onMessagesRead.
 */
package app.socket.repository

import io.socket.client.IO
import io.socket.client.Socket
import android.util.Log
import app.di.domainSuffix
import app.api.messages.ReadMessagesHandler
import app.util.Logger
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.SocketTyping
import com.synevik.library.repository.models.socket.TypingUser
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import com.synevik.library.repository.models.socket.new_api.SUnreadMessagesCount
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import io.socket.emitter.Emitter
import org.json.JSONObject

/**
 * Implements MessagesSentListener so that the ReadMessagesHandler it owns can report read markers
 * back through onMessagesSent.
 */
class SocketRepository(private val gson: Gson) : ReadMessagesHandler.MessagesSentListener {

    private var domain: String? = null
    /**
     * Read only by emitOnline, where it goes into the register payload.
     */
    private var secret: String? = null
    /**
     * True once initialize gets past its guard, false again after disconnect. While true, the
     * typing socket's connect handler also subscribes customer events, and initialize's skip test
     * consults isConnected.
     */
    private var initialized = false

    /**
     * initialize creates messagingSocket and disconnect clears it; connect creates typingSocket
     * and onlinerSocket, and only a later connect replaces them.
     */
    private var messagingSocket: Socket? = null
    private var typingSocket: Socket? = null
    private var onlinerSocket: Socket? = null

    /**
     * Counts every initialize call, skipped ones included, and is reset to 0 by disconnect;
     * isFirstInitialization compares it with 1.
     */
    private var initCount = 0

    /**
     * Stays -1 until connect. It appears in the application event name, e.g.
     * application[demo][android][3].changed for id 3.
     */
    private var applicationId = -1

    /**
     * -1 means no user: initialize skips unless forced while it is -1. It is embedded in every
     * chat, message, navCounters and customer event name.
     */
    private var userId = -1

    /**
     * Set semantics: adding the same listener twice keeps one entry, so that listener is notified
     * once per event.
     */
    private val listeners: MutableSet<SocketListener> = mutableSetOf()

    /**
     * Built with this repository as its listener. Read message ids from message change events are
     * scheduled on it, and its onMessagesSent callback reaches listeners as onMessagesRead.
     */
    private val typingRepository: ReadMessagesHandler = ReadMessagesHandler(listener = this)

    // Socket options: b is the path, r enables reconnection, l lists the transports
    private fun createSocketIoOptions(): IO.Options {
        // Typing socket options: default /socket.io path, automatic reconnection and websocket as
        // the only transport, so there is no polling transport to fall back to.
        val socketIoOptions = IO.Options()
        socketIoOptions.path = "/socket.io"
        socketIoOptions.reconnection = true
        socketIoOptions.transports = arrayOf("websocket")
        return socketIoOptions
    }

    /**
     * Messaging socket options: same host and settings as the typing socket, but the
     * /service-socket.io path.
     */
    private fun createServiceSocketOptions(): IO.Options {
        val socketIoOptions = IO.Options()
        socketIoOptions.reconnection = true
        socketIoOptions.path = "/service-socket.io"
        socketIoOptions.transports = arrayOf("websocket")
        return socketIoOptions
    }

    /**
     * Onliner socket options, served on the /onliner path of the same host.
     */
    private fun createOnlinerOptions(): IO.Options {
        val options = IO.Options()
        options.reconnection = true
        options.path = "/onliner"
        options.transports = arrayOf("websocket")
        return options
    }

    /**
     * Replaces the messaging socket. Calling off() before disconnect() strips the old socket's
     * handlers, so its disconnect handler cannot call connect() and bring the closed socket back.
     */
    private fun connectMessagingSocket() {
        this.messagingSocket?.off()
        this.messagingSocket?.disconnect()
        val messagingSocket = IO.socket("https://$domain.chatservice.$domainSuffix", createServiceSocketOptions()).apply {
            on("connect", Emitter.Listener { subscribeChatEvents() })
            on(EVENT_RECONNECT, MessagingReconnectListener(this, this@SocketRepository))
            on("disconnect", MessagingDisconnectListener(this))
            connect()
        }
        this.messagingSocket = messagingSocket
    }

    /**
     * Unlike connectMessagingSocket it does not close an earlier socket; connect closes the old
     * onliner socket before calling this.
     */
    private fun connectOnlinerSocket() {
        val socket = IO.socket("https://$domain.chatservice.$domainSuffix", createOnlinerOptions()).apply {
            on("connect", Emitter.Listener { subscribeAgentEvents() })
            on(EVENT_RECONNECT, OnlinerReconnectListener(this, this@SocketRepository))
            on("disconnect", OnlinerDisconnectListener(this))
            connect()
        }
        onlinerSocket = socket
    }

    private fun connectTypingSocket() {
        val socket = IO.socket("https://$domain.chatservice.$domainSuffix", createSocketIoOptions()).apply {
            // Organization events need only domain and applicationId, so they are subscribed on
            // every connect. Customer events need the user id, so they wait until initialize has
            // set initialized.
            on("connect", Emitter.Listener {
                subscribeOrganizationEvents()
                if (initialized) subscribeCustomerEvents()
            })
            on(EVENT_RECONNECT, TypingReconnectListener(this, this@SocketRepository))
            on("disconnect", TypingDisconnectListener(this))
            connect()
        }
        typingSocket = socket
    }

    /**
     * Called from initialize and, once initialized, on each connect of the typing socket, reconnects
     * included. It returns without subscribing when connect has not yet created typingSocket.
     */
    private fun subscribeCustomerEvents() {
        val socket = typingSocket ?: return
        // Example: domain demo and userId 42 give customer[demo][42].changed.
        val customerChangedEventName = "customer[$domain][$userId].changed"
        // Handlers left by an earlier subscription are removed first. Repeated calls on connect
        // and reconnect therefore leave only the handler added below, and each event is delivered
        // once.
        if (socket.hasListeners(customerChangedEventName)) {
            // This local listeners shadows the field only inside the if block; the handler below
            // iterates the repository's SocketListener set.
            val listeners = socket.listeners(customerChangedEventName)
            for (listener in listeners) {
                socket.off(customerChangedEventName, listener)
            }
        }

        // Asks the server to start sending this event; the payload from toEventPayload is
        // {"event_id": name}.
        socket.emit("subscribe", toEventPayload(customerChangedEventName))
        // Every handler in this class uses only the first argument. Its string form is parsed by
        // Gson into the model type and given to each listener; a malformed payload makes fromJson
        // throw inside the handler. With no arguments, only an error is logged.
        socket.on(customerChangedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val customerChangedRawData = args[0].toString()
                Log.i(TAG, "$customerChangedEventName: $customerChangedRawData")
                val data: SUserChanged = gson.fromJson(customerChangedRawData, object : TypeToken<SUserChanged>() {}.type)
                listeners.forEach { it.onCustomerChanged(data) }
            } else {
                Log.e(TAG, "$customerChangedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $customerChangedEventName")

        // Listeners get onCustomerLogout with no arguments.
        val customerLogOutEventName = "customer[$domain][$userId].logout"
        if (socket.hasListeners(customerLogOutEventName)) {
            val listeners = socket.listeners(customerLogOutEventName)
            for (listener in listeners) {
                socket.off(customerLogOutEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(customerLogOutEventName))
        socket.on(customerLogOutEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val customerLogoutRawData = args[0].toString()
                Log.i(TAG, "$customerLogOutEventName: $customerLogoutRawData")
                gson.fromJson<SUserChanged>(customerLogoutRawData, object : TypeToken<SUserChanged>() {}.type)
                listeners.forEach { it.onCustomerLogout() }
            } else {
                Log.e(TAG, "$customerLogOutEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $customerLogOutEventName")
    }

    /**
     * Subscribes three typing-socket events that depend only on domain and applicationId. That is
     * why the typing socket can subscribe them on every connect, even before initialize.
     */
    private fun subscribeOrganizationEvents() {
        val socket = typingSocket ?: return
        // chat_enabled and team_online both carry SSettings but reach different callbacks.
        val chatEnabledEventName = "organization[$domain].chat_enabled.changed"
        if (socket.hasListeners(chatEnabledEventName)) {
            val listeners = socket.listeners(chatEnabledEventName)
            for (listener in listeners) {
                socket.off(chatEnabledEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(chatEnabledEventName))
        socket.on(chatEnabledEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val chatEnabledRawData = args[0].toString()
                Log.i(TAG, "$chatEnabledEventName: $chatEnabledRawData")
                val settings: SSettings = gson.fromJson(chatEnabledRawData, object : TypeToken<SSettings>() {}.type)
                listeners.forEach { it.onChatEnabledChanged(settings) }
            } else {
                Log.e(TAG, "$chatEnabledEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $chatEnabledEventName")

        val teamOnlineEventName = "organization[$domain].team_online.changed"
        if (socket.hasListeners(teamOnlineEventName)) {
            val listeners = socket.listeners(teamOnlineEventName)
            for (listener in listeners) {
                socket.off(teamOnlineEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(teamOnlineEventName))
        socket.on(teamOnlineEventName, Emitter.Listener { args ->

            if (args.isNotEmpty()) {
                val teamOnlineRawData = args[0].toString()
                Log.i(TAG, "$teamOnlineEventName: $teamOnlineRawData")
                val settings: SSettings = gson.fromJson(teamOnlineRawData, object : TypeToken<SSettings>() {}.type)
                listeners.forEach { it.onTeamOnlineChanged(settings) }
            } else {
                Log.e(TAG, "$teamOnlineEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $teamOnlineEventName")

        // applicationId is stored by connect before the typing socket is built, so it is set when
        // this name is formed.
        val applicationEventName = "application[$domain][android][$applicationId].changed"
        if (socket.hasListeners(applicationEventName)) {
            val listeners = socket.listeners(applicationEventName)
            for (listener in listeners) {
                socket.off(applicationEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(applicationEventName))
        socket.on(applicationEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val rawData = args[0].toString()
                Log.i(TAG, "$applicationEventName: $rawData")
                val data: SApplicationSettings = gson.fromJson(rawData, object : TypeToken<SApplicationSettings>() {}.type)
                listeners.forEach { it.onApplicationChanged(data) }
            } else {
                Log.e(TAG, "$applicationEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $applicationEventName")
    }

    /**
     * Subscribes per-user chat, message, counter and broadcast events on the messaging socket,
     * plus agent changes. Called by the messaging socket's connect and reconnect handlers; returns
     * when no messaging socket exists, e.g. after disconnect.
     */
    private fun subscribeChatEvents() {
        val socket = messagingSocket ?: return
        // Names embed domain and userId at the moment of subscription. A later setUserId affects
        // only subscriptions made after it; handlers already registered keep the names they
        // captured.
        val unreadMessagesCountEventName = "chat[$domain][$userId].unreadMessagesCount"
        if (socket.hasListeners(unreadMessagesCountEventName)) {
            val listeners = socket.listeners(unreadMessagesCountEventName)
            for (listener in listeners) {
                socket.off(unreadMessagesCountEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(unreadMessagesCountEventName))
        socket.on(unreadMessagesCountEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val unreadMessagesCountRawData = args[0].toString()
                Log.i(TAG, "$unreadMessagesCountEventName: $unreadMessagesCountRawData")
                val count: SUnreadMessagesCount = gson.fromJson(unreadMessagesCountRawData,
                        object : TypeToken<SUnreadMessagesCount>() {}.type)
                listeners.forEach { it.onUnreadMessagesCount(count) }
            } else {
                Log.e(TAG, "$unreadMessagesCountEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $unreadMessagesCountEventName")

        // navCounters events reach listeners as unread chat counts.
        val navCounterEventName = "navCounters[$domain][$userId].changed"
        if (socket.hasListeners(navCounterEventName)) {
            val listeners = socket.listeners(navCounterEventName)
            for (listener in listeners) {
                socket.off(navCounterEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(navCounterEventName))
        socket.on(navCounterEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val navCounterRawData = args[0].toString()
                Log.i(TAG, "$navCounterEventName: $navCounterRawData")
                val count: SUnreadChatsCount = gson.fromJson(navCounterRawData,
                        object : TypeToken<SUnreadChatsCount>() {}.type)
                listeners.forEach { it.onUnreadChatsCount(count) }
            } else {
                Log.e(TAG, "$navCounterEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $navCounterEventName")

        // message added and broadcastMessage added both end in onMessageAdded, so the callback
        // alone does not tell them apart.
        val messageAddedEventName = "message[$domain][$userId].added"
        if (socket.hasListeners(messageAddedEventName)) {
            val listeners = socket.listeners(messageAddedEventName)
            for (listener in listeners) {
                socket.off(messageAddedEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(messageAddedEventName))
        socket.on(messageAddedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val messageAddedRawData = args[0].toString()
                Log.i(TAG, "$messageAddedEventName: $messageAddedRawData")
                val msg: NMessage = gson.fromJson(messageAddedRawData, object : TypeToken<NMessage>() {}.type)
                listeners.forEach { it.onMessageAdded(msg) }
            } else {
                Log.e(TAG, "$messageAddedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $messageAddedEventName")

        val messageChangedEventName = "message[$domain][$userId].changed"
        if (socket.hasListeners(messageChangedEventName)) {
            val listeners = socket.listeners(messageChangedEventName)
            for (listener in listeners) {
                socket.off(messageChangedEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(messageChangedEventName))
        socket.on(messageChangedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val messageChangedRawData = args[0].toString()
                Log.i(TAG, "$messageChangedEventName: $messageChangedRawData")
                val changed: MessageSocketEdit = gson.fromJson(messageChangedRawData, object : TypeToken<MessageSocketEdit>() {}.type)
                // A read change is not reported as an edit: each id is scheduled on the
                // ReadMessagesHandler with its chat id. Example: chatId 7 with ids [10, 11] makes
                // the calls (7, 10) and (7, 11). Listeners hear of it only through onMessagesRead,
                // when onMessagesSent is called. Every other change goes to onMessageEdited.
                if (changed.isRead) {
                    changed.messagesIds.forEach { typingRepository.scheduleMessage(changed.chatId, it) }
                } else {
                    listeners.forEach { it.onMessageEdited(changed) }
                }
            } else {
                Log.e(TAG, "$messageChangedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $messageChangedEventName")

        val messageDeletedEventName = "message[$domain][$userId].deleted"
        if (socket.hasListeners(messageDeletedEventName)) {
            val listeners = socket.listeners(messageDeletedEventName)
            for (listener in listeners) {
                socket.off(messageDeletedEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(messageDeletedEventName))
        socket.on(messageDeletedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val messageDeletedRawData = args[0].toString()
                Log.i(TAG, "$messageDeletedEventName: $messageDeletedRawData")
                val deleted: MessagesSocketDeleted = gson.fromJson(messageDeletedRawData,
                        object : TypeToken<MessagesSocketDeleted>() {}.type)
                listeners.forEach { it.onMessageDeleted(deleted) }
            } else {
                Log.e(TAG, "$messageDeletedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $messageDeletedEventName")

        // chat and broadcastChat added events both go to onChatAdded; their changed events both go
        // to onChatChanged.
        val chatAddedEventName = "chat[$domain][$userId].added"
        if (socket.hasListeners(chatAddedEventName)) {
            val listeners = socket.listeners(chatAddedEventName)
            for (listener in listeners) {
                socket.off(chatAddedEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(chatAddedEventName))
        socket.on(chatAddedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {

                val chatAddedRawData = args[0].toString()
                Log.i(TAG, "$chatAddedEventName: $chatAddedRawData")
                val data: NChatData = gson.fromJson(chatAddedRawData, object : TypeToken<NChatData>() {}.type)
                listeners.forEach { it.onChatAdded(data) }

            } else {
                Log.e(TAG, "$chatAddedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $chatAddedEventName")

        val chatChangedEventName = "chat[$domain][$userId].changed"
        if (socket.hasListeners(chatChangedEventName)) {
            val listeners = socket.listeners(chatChangedEventName)
            for (listener in listeners) {
                socket.off(chatChangedEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(chatChangedEventName))
        socket.on(chatChangedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val chatChangedRawData = args[0].toString()
                Log.i(TAG, "$chatChangedEventName: $chatChangedRawData")
                val changed: SChatChanged = gson.fromJson(chatChangedRawData, object : TypeToken<SChatChanged>() {}.type)
                listeners.forEach { it.onChatChanged(changed) }
            } else {
                Log.e(TAG, "$chatChangedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $chatChangedEventName")

        // Parsed as NChatData, the type onChatEvent also builds for removeChat, so both paths hand
        // onChatDeleted the same model.
        val chatDeletedEventName = "chat[$domain][$userId].deleted"
        if (socket.hasListeners(chatDeletedEventName)) {
            val listeners = socket.listeners(chatDeletedEventName)
            for (listener in listeners) {
                socket.off(chatDeletedEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(chatDeletedEventName))
        socket.on(chatDeletedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val chatDeletedRawData = args[0].toString()
                Log.i(TAG, "$chatDeletedEventName: $chatDeletedRawData")
                val data: NChatData = gson.fromJson(chatDeletedRawData, object : TypeToken<NChatData>() {}.type)
                listeners.forEach { it.onChatDeleted(data) }
            } else {
                Log.e(TAG, "$chatDeletedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $chatDeletedEventName")

        val broadcastMessageAddedEventName = "broadcastMessage[$domain][$userId].added"
        if (socket.hasListeners(broadcastMessageAddedEventName)) {
            val listeners = socket.listeners(broadcastMessageAddedEventName)
            for (listener in listeners) {
                socket.off(broadcastMessageAddedEventName, listener)
            }
        }

        socket.emit("subscribe", toEventPayload(broadcastMessageAddedEventName))
        socket.on(broadcastMessageAddedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val broadcastMessageAddedRawData = args[0].toString()
                Log.i(TAG, "$broadcastMessageAddedEventName: $broadcastMessageAddedRawData")
                val msg: NMessage = gson.fromJson(broadcastMessageAddedRawData,
                        object : TypeToken<NMessage>() {}.type)
                listeners.forEach { it.onMessageAdded(msg) }
            } else {
                Log.e(TAG, "$broadcastMessageAddedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $broadcastMessageAddedEventName")

        val broadcastChatChangedEventName = "broadcastChat[$domain][$userId].changed"
        if (socket.hasListeners(broadcastChatChangedEventName)) {
            val listeners = socket.listeners(broadcastChatChangedEventName)
            for (listener in listeners) {
                socket.off(broadcastChatChangedEventName, listener)
            }
        }
        socket.emit("subscribe", toEventPayload(broadcastChatChangedEventName))
        socket.on(broadcastChatChangedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val socketDataString = args[0].toString()
                Log.i(TAG, "$broadcastChatChangedEventName: $socketDataString")
                val chatChanged: SChatChanged = gson.fromJson(socketDataString, object : TypeToken<SChatChanged>() {}.type)
                listeners.forEach { it.onChatChanged(chatChanged) }
            } else {
                Log.e(TAG, "$broadcastChatChangedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $broadcastChatChangedEventName")

        val broadcastChatAddedEventName = "broadcastChat[$domain][$userId].added"
        if (socket.hasListeners(broadcastChatAddedEventName)) {
            val listeners = socket.listeners(broadcastChatAddedEventName)
            for (listener in listeners) {
                socket.off(broadcastChatAddedEventName, listener)
            }
        }
        socket.emit("subscribe", toEventPayload(broadcastChatAddedEventName))
        socket.on(broadcastChatAddedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val socketDataString = args[0].toString()
                Log.i(TAG, "$broadcastChatAddedEventName: $socketDataString")
                val chatAdded: NChatData = gson.fromJson(socketDataString, object : TypeToken<NChatData>() {}.type)
                listeners.forEach { it.onChatAdded(chatAdded) }
            } else {
                Log.e(TAG, "$broadcastChatAddedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $broadcastChatAddedEventName")

        val broadcastChatDeletedEventName = "broadcastChat[$domain][$userId].deleted"
        if (socket.hasListeners(broadcastChatDeletedEventName)) {
            val listeners = socket.listeners(broadcastChatDeletedEventName)
            for (listener in listeners) {
                socket.off(broadcastChatDeletedEventName, listener)
            }
        }
        socket.emit("subscribe", toEventPayload(broadcastChatDeletedEventName))
        socket.on(broadcastChatDeletedEventName, Emitter.Listener {
            if (it.isNotEmpty()) {
                val socketDataString = it[0].toString()
                Log.i(TAG, "$broadcastChatDeletedEventName: $socketDataString")
                gson.fromJson<Any>(socketDataString, object : TypeToken<Any>() {}.type)
            } else {
                Log.e(TAG, "$broadcastChatDeletedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $broadcastChatDeletedEventName")

        // The same agent event is also subscribed on the onliner socket by subscribeAgentEvents,
        // and each socket's handler calls onAgentChanged.
        val agentChangedEventName = "agent[$domain].changed"
        if (socket.hasListeners(agentChangedEventName)) {
            val listeners = socket.listeners(agentChangedEventName)
            for (listener in listeners) {
                socket.off(agentChangedEventName, listener)
            }
        }
        socket.emit("subscribe", toEventPayload(agentChangedEventName))
        socket.on(agentChangedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val userChangedRawData = args[0].toString()
                Log.i(TAG, "$agentChangedEventName: $userChangedRawData")
                val userChangedData: SUserChanged = gson.fromJson(userChangedRawData,
                        object : TypeToken<SUserChanged>() {}.type)
                listeners.forEach { it.onAgentChanged(userChangedData) }
            } else {
                Log.e(TAG, "$agentChangedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $agentChangedEventName")
    }

    /**
     * Runs on each connect and reconnect of the onliner socket; returns when onlinerSocket is
     * still null.
     */
    private fun subscribeAgentEvents() {
        val socket = onlinerSocket ?: return

        val agentChangedEventName = "agent[$domain].changed"
        if (socket.hasListeners(agentChangedEventName)) {
            val listeners = socket.listeners(agentChangedEventName)
            for (listener in listeners) {
                socket.off(agentChangedEventName, listener)
            }
        }
        socket.emit("subscribe", toEventPayload(agentChangedEventName))
        socket.on(agentChangedEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val agentChangedRawData = args[0].toString()
                Log.i(TAG, "$agentChangedEventName: $agentChangedRawData")
                val userChangedData: SUserChanged = gson.fromJson(agentChangedRawData, object : TypeToken<SUserChanged>() {}.type)
                listeners.forEach { it.onAgentChanged(userChangedData) }
            } else {
                Log.e(TAG, "$agentChangedEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $agentChangedEventName")
    }

    /**
     * Removes local handlers only; no unsubscribe message is sent to the server. The final
     * off(eventName) clears any handler the loop did not reach.
     */
    private fun removeEventListeners(socket: Socket, eventName: String) {
        if (socket.hasListeners(eventName)) {
            val listeners = socket.listeners(eventName)
            for (listener in listeners) {
                socket.off(eventName, listener)
            }
        }
        socket.off(eventName)
    }

    /**
     * Builds the subscribe payload, e.g. {"event_id":"chat[demo][42].added"}.
     */
    private fun toEventPayload(eventId: String) = JSONObject(
            hashMapOf("event_id" to eventId)
    )

    /**
     * Sends two messages over the typing socket: the typing state for the chat, then a
     * typingInsight changed notice carrying only the chat id. emitTyping takes the user id before
     * the name, so the call below reorders the arguments. With no typing socket yet, both emits
     * are skipped.
     */
    fun notifyTyping(chatId: Int, name: String?, userId: Int, avatar: String?, messageText: String?) {
        emitTyping(chatId, userId, name, avatar, messageText)
        emitTypingInsightChanged(chatId)
    }

    /**
     * Example: domain demo and chat 7 give
     * {"event_id":"typingInsight[demo].changed","event_data":{"chat":7}}.
     */
    private fun emitTypingInsightChanged(chatId: Int) {
        val eventId = "typingInsight[$domain].changed"
        val data = JSONObject(mapOf(
                "event_id" to eventId,
                "event_data" to mapOf("chat" to chatId)
        ))
        typingSocket?.emit("message", data)
    }

    /**
     * Registers the user with organization, id, secret and type users. The messaging and onliner
     * reconnect handlers invoke it, yet it always emits on typingSocket, whichever socket
     * reconnected.
     */
    private fun emitOnline() {
        val data = JSONObject(hashMapOf<String, Any?>().also {
            it["organization"] = domain
            it["id"] = userId
            it["secret"] = secret
            it["type"] = "users"
        })
        typingSocket?.emit(EVENT_REGISTER, data)
        Logger.log(TAG, "emitOnline")
    }

    private fun emitTyping(chatId: Int, fromId: Int, fromName: String?, fromAvatar: String?, text: String?) {
        // Example: typingInsight[demo][7] for chat 7. This is the name subscribeTypingInsight
        // listens on, and that handler expects a user key like the one placed in event_data here.
        val eventId = "typingInsight[$domain][$chatId]"
        val from = mapOf(
                "type" to TYPE_CUSTOMER,
                "id" to fromId,
                "name" to fromName,
                "avatar" to fromAvatar)
        val data = mapOf(
                "event_id" to eventId,
                "event_data" to mapOf(
                        "user" to from,
                        "messageText" to text))
        typingSocket?.emit("message", JSONObject(data))
        Logger.log(TAG, "you are typing: $data")
    }

    /**
     * ReadMessagesHandler callback: passes the chat id and message ids unchanged to each
     * listener's onMessagesRead.
     */
    override fun onMessagesSent(chatId: Int, ids: List<Int>) {
        listeners.forEach { it.onMessagesRead(chatId, ids) }
    }

    /**
     * On reconnect it requests a connection, registers the user again via emitOnline on the typing
     * socket, and repeats the chat subscriptions. It holds the repository in order to reach those
     * private methods.
     */
    private class MessagingReconnectListener(private val socket: Socket, private val repo: SocketRepository) : Emitter.Listener {
        override fun call(vararg objects: Any?) {
            socket.connect()
            repo.emitOnline()
            repo.subscribeChatEvents()
            Logger.log(TAG, "messaging reconnected")
        }
    }

    /**
     * This resubscribes organization events only. Customer events are repeated by the connect listener.
     */
    private class TypingReconnectListener(private val socket: Socket, private val repo: SocketRepository) : Emitter.Listener {
        override fun call(vararg objects: Any?) {
            // The connection is requested before the subscribe messages are emitted.
            socket.connect()
            repo.subscribeOrganizationEvents()
            Logger.log(TAG, "typing reconnected")
        }
    }

    /**
     * Requests a new connection after any disconnect. connectMessagingSocket and disconnect call
     * off() before disconnect(), which removes this handler, so a deliberate close is not
     * reversed.
     */
    private class MessagingDisconnectListener(private val socket: Socket) : Emitter.Listener {
        override fun call(vararg objects: Any?) {
            Logger.log(TAG, "messaging disconnected")
            socket.connect()
        }
    }
    /**
     * Same steps as the messaging reconnect handler, but it repeats only the agent subscription.
     */
    private class OnlinerReconnectListener(private val socket: Socket, private val repo: SocketRepository) : Emitter.Listener {
        override fun call(vararg objects: Any?) {
            socket.connect()
            repo.emitOnline()
            repo.subscribeAgentEvents()
            Logger.log(TAG, "onliner reconnected")
        }
    }

    /**
     * Requests a new connection on each disconnect; connect removes this handler with off() before
     * it closes the old onliner socket.
     */
    private class OnlinerDisconnectListener(private val socket: Socket) : Emitter.Listener {
        override fun call(vararg objects: Any?) {
            Logger.log(TAG, "onliner disconnected")
            socket.connect()
        }
    }

    /**
     * Same as the other disconnect handlers, except that it logs after requesting the connection.
     */
    private class TypingDisconnectListener(private val socket: Socket) : Emitter.Listener {
        override fun call(vararg objects: Any?) {
            socket.connect()
            Logger.log(TAG, "typing disconnected")
        }
    }

    /**
     * Lets callers report a chat removal outside the sockets. Only the string removeChat is
     * handled: every listener gets onChatDeleted with an NChatData built from the chat id alone.
     * Any other string does nothing.
     */
    fun onChatEvent(event: String, chatId: Int) {
        when (event) {
            "removeChat" -> {
                val chat = NChatData(chatId)
                listeners.forEach { it.onChatDeleted(chat) }
            }
        }
    }

    /**
     * Every callback has an empty default body, so an implementation overrides only what it needs.
     * Socket handlers invoke them, except onMessagesRead, which comes from onMessagesSent, and
     * onChatDeleted, which onChatEvent can also call directly.
     */
    interface SocketListener {

        fun onCustomerLogout() {}
        fun onCustomerChanged(userChangedData: SUserChanged) {}
        fun onChatEnabledChanged(settings: SSettings) {}
        fun onChatAdded(data: NChatData) {}
        fun onAgentChanged(userChangedData: SUserChanged) {}
        fun onApplicationChanged(message: SApplicationSettings) {}
        /**
         * Fed only by subscribeTypingInsight handlers, and only for payloads whose user is present
         * and non-null.
         */
        fun onTyping(typingItem: TypingUser) {}
        fun onUnreadMessagesCount(data: SUnreadMessagesCount) {}
        fun onUnreadChatsCount(data: SUnreadChatsCount) {}
        fun onMessageAdded(message: NMessage) {}
        fun onMessageEdited(changed: MessageSocketEdit) {}
        fun onMessageDeleted(deleted: MessagesSocketDeleted) {}
        fun onChatChanged(changed: SChatChanged) {}
        fun onChatDeleted(deleted: NChatData) {}
        fun onTeamOnlineChanged(settings: SSettings) {}
        fun onMessagesRead(chatId: Int, messagesIds: List<Int>) {}
    }

    /**
     * Needs a real id before initialize, or initialize skips unless forced. It does not
     * resubscribe. removeCustomerListeners builds names from the current value, so it removes only
     * handlers registered under that same id.
     */
    fun setUserId(id: Int) {
        userId = id
    }

    /**
     * A listener stays registered until removeListener is called with the same object.
     */
    fun addListener(listener: SocketListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: SocketListener) {
        listeners.remove(listener)
    }

    /**
     * When not forced, it skips (still counting the call) if the user id is -1, or if it is
     * already initialized and both the messaging and typing sockets are connected. Example:
     * initialized with the typing socket down, so it proceeds and rebuilds the messaging socket.
     * Example: userId -1 with force true, so it proceeds with -1 in the event names. isConnected
     * runs, and logs, only when initialized is true.
     */
    fun initialize(force: Boolean = false) {
        initCount++
        if ((initialized && isConnected() || userId == -1) && !force) {
            Logger.log(TAG, "Initializing: skip init. Initializations count: $initCount")
            return
        }
        // Each call that gets past the guard closes the messaging socket and creates a new one.
        connectMessagingSocket()
        // Uses domain in event names, as the messaging URL above does, so connect with a non-null
        // domain is expected first; otherwise the templates insert the text null. If the typing
        // socket does not exist yet, its connect handler subscribes customer events once
        // initialized is true.
        subscribeCustomerEvents()

        Logger.log(TAG, "Initializing: \ndomain: $domain\nuserId: $userId\napplicationId: $applicationId")

        // Set last; from here on, the typing socket's connect handler also subscribes customer
        // events.
        initialized = true
    }

    /**
     * A null domain leaves all state untouched. Every call closes the typing and onliner sockets
     * and creates new ones.
     */
    fun connect(domain: String?, appId: Int) {
        if (domain == null) return
        // Stored before the sockets are built, because the URLs and the organization event names
        // read them.
        this.domain = domain
        this.applicationId = appId
        // off() before disconnect() removes the disconnect handlers, which would otherwise call
        // connect() on the old sockets. The messaging socket keeps its old domain until a later
        // initialize rebuilds it.
        typingSocket?.off()
        typingSocket?.disconnect()
        onlinerSocket?.off()
        onlinerSocket?.disconnect()
        connectTypingSocket()
        connectOnlinerSocket()
    }

    /**
     * Closes only the messaging socket and the customer handlers. The typing and onliner sockets
     * stay connected with their organization and agent subscriptions. Resetting initCount and
     * initialized lets the next initialize run fully and makes isFirstInitialization report true
     * afterwards.
     */
    fun disconnect() {
        messagingSocket?.off()
        messagingSocket?.disconnect()
        removeCustomerListeners()
        // Nulled so that subscribeChatEvents and isConnected see no messaging socket.
        messagingSocket = null
        initCount = 0
        initialized = false
    }

    /**
     * Removes local handlers under names built from the current domain and userId; nothing is sent
     * to the server.
     */
    private fun removeCustomerListeners() {
        val socket = typingSocket ?: return
        removeEventListeners(socket, "customer[$domain][$userId].changed")
        removeEventListeners(socket, "customer[$domain][$userId].logout")
    }

    /**
     * True only when both the messaging and typing sockets exist and report connected; the onliner
     * socket is not checked, and a null socket counts as disconnected. Logs the state on every
     * call.
     */
    fun isConnected(): Boolean {
        val sb = StringBuilder()
                .append("init count: ").append(initCount).append("\n")
                .append("isInitialized: ").append(initialized).append("\n")
                .append("messagingSocket connected: ").append(messagingSocket?.connected()).append("\n")
                .append("typingSocket connected: ").append(typingSocket?.connected())
        Logger.log(TAG, sb.toString())
        // Elvis binds tighter than &&, so this reads (messaging ?: false) && (typing ?: false).
        return messagingSocket?.connected() ?: false && typingSocket?.connected() ?: false
    }

    /**
     * Per-chat subscription on the typing socket, e.g. typingInsight[demo][7]. Unlike the other
     * subscriptions, connect and reconnect handlers do not repeat it; calling it again for the
     * same chat replaces the handler.
     */
    fun subscribeTypingInsight(chatId: Int) {
        val typingEventName = "typingInsight[$domain][$chatId]"
        val socket = typingSocket ?: return
        if (socket.hasListeners(typingEventName)) {
            val listeners = socket.listeners(typingEventName)
            for (listener in listeners) {
                socket.off(typingEventName, listener)
            }
        }
        socket.emit("subscribe", toEventPayload(typingEventName))
        socket.on(typingEventName, Emitter.Listener { args ->
            if (args.isNotEmpty()) {
                val typingRawData = args[0].toString()
                Log.i(TAG, "$typingEventName: $typingRawData")
                // Only payloads carrying a "user" key are handled
                val jsonObject = JsonParser.parseString(typingRawData).asJsonObject
                if (jsonObject != null && jsonObject.has("user")) {
                    // The parsed object is serialized again for Gson; a payload with a null user
                    // is ignored.
                    val socketTyping = gson.fromJson<SocketTyping>(jsonObject.toString(), object : TypeToken<SocketTyping>() {}.type)
                    val typingItem = socketTyping.user
                    if (typingItem != null) {
                        listeners.forEach { it.onTyping(typingItem) }
                    }
                }
            } else {
                Log.e(TAG, "$typingEventName: can't retrieve message")
            }
        })
        Logger.log(TAG, "subscribed: $typingEventName")
    }

    /**
     * Removes local handlers for this chat's typing event; no message is sent to the server.
     */
    fun removeTypingInsightListeners(chatId: Int) {
        val socket = typingSocket ?: return
        removeEventListeners(socket, "typingInsight[$domain][$chatId]")
    }

    /**
     * Read only by emitOnline, so a new secret first goes out on the next messaging or onliner
     * reconnect.
     */
    fun setSecret(secret: String?) {
        this.secret = secret
    }

    /**
     * True only when exactly one initialize call has been made since construction or the last
     * disconnect, whether or not that call was skipped.
     */
    fun isFirstInitialization(): Boolean {
        return initCount == 1
    }

    companion object {
        private const val TAG = "HCSocketRepository"

        /**
         * The type value of the user object in emitTyping payloads.
         */
        private const val TYPE_CUSTOMER = "customer"
        /**
         * Event name emitOnline uses to register the user.
         */
        private const val EVENT_REGISTER = "register"
        /**
         * Event whose handlers request a connection, resubscribe and, for messaging and onliner,
         * call emitOnline.
         */
        private const val EVENT_RECONNECT = "reconnect"
    }
}
