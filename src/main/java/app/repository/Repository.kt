/*
 * Acts as the single entry point the app uses for chats, messages, customer identity and
 * application settings. Network methods switch to Dispatchers.IO, call one of two ApiService
 * instances through retryIO and map the response data into chat, message and user models. Local
 * state lives in the injected stores, and many getters and setters here read or write a store
 * property whose name differs from the method's, so the store property is what counts.
 * saveInitData stores the registration data and domain that loadApplicationData, loadDepartments
 * and connectSocket read, and updateUser stores the user, device id and token that hasActiveChat
 * and updateSocketCustomer depend on.
 */
package app.repository

import h.j.a.t.chat.ChatItem
import h.j.a.t.chat.ChatParticipant
import h.j.a.t.chat.ChatSummary
import h.j.a.t.department.DepartmentRef
import app.chat.message.ChatMessage
import app.dorveno.form.FormField
import app.api.ApiService
import messages.sender.MessagesSender
import app.repository.domain.DomainStore
import app.repository.options.OptionsStore
import app.repository.options.ShouldReadChatStore
import app.auth.storage.TokenStorage
import app.socket.repository.SocketRepository
import app.repository.state.AgentStore
import app.repository.user.UserStore
import app.ui.extensions.retryIO
import app.auth.storage.AuthToken
import com.synevik.library.repository.models.remote.device.new_api.NDeviceResponse
import app.ui.extensions.DateUtils
import app.util.Logger
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException
import java.net.URISyntaxException

/**
 * apiDevice serves chat, message, marking, ping, event and device-update calls, while apiProduct
 * serves application settings, departments and device registration.
 */
class Repository(
    val apiDevice: ApiService,
    val apiProduct: ApiService,

    val domainRepository: DomainStore,
    val secureRepository: TokenStorage,
    val customerRepository: UserStore,
    val settingsRepository: OptionsStore,
    val advancedSettingsRepository: ShouldReadChatStore,

    val socketRepository: SocketRepository,
    val memoryRepository: AgentStore,

    val messagesSender: MessagesSender,
) {
    /**
     * Reads only the in-memory agent cache, so it returns null for any id not put there by
     * loadApplicationData.
     */
    fun getCachedChat(chatId: Int): ChatParticipant? = memoryRepository.getAgent(chatId)

    /**
     * Passes 2 to retryIO, like the other marking calls, while data loads such as loadChat use its
     * default.
     */
    suspend fun setAutoMessageOpened(id: Int): Response<Unit> = withContext(Dispatchers.IO) {
        retryIO(2) {
            apiDevice.markAutoMessageOpened(id)
        }
    }

    fun setMemoryFlag(isMuted: Boolean) {
        memoryRepository.isMuted = isMuted
    }

    /**
     * Asks for a single chat (page 0, limit 1) only to learn whether any exist, and stores that in
     * AgentStore.isMuted, which isFirstLaunch reads back. Returns false early without a request
     * when hasActiveChat is false; otherwise the value is the Unit from setMemoryFlag, hence the
     * Any type.
     */
    suspend fun checkCustomerHaveChats(): Any = withContext(Dispatchers.IO) {
        if (!hasActiveChat()) return@withContext false
        val list = getChatsPage(0, 1)
        setMemoryFlag(list.isNotEmpty())
    }

    suspend fun getChatsPage(
        page: Int,
        limit: Int = 100,
        assignee: Int = -1,
        searchQuery: String? = null,
        orderBy: String = "unread"
    ): List<ChatItem> = withContext(Dispatchers.IO) {
        val params = HashMap<String, Any>()
        params["limit"] = limit
        // The page index is turned into an item offset, e.g. page 2 with limit 100 gives offset
        // 200.
        params["offset"] = page * limit
        params["orderBy"] = orderBy
        // Null or blank queries are left out of the request.
        if (!searchQuery.isNullOrBlank()) params["searchQuery"] = searchQuery
        // Only a positive assignee id filters the chats
        if (assignee > 0) params["assignee"] = assignee

        val response = retryIO(2) {
            apiDevice.getChats(params)
        }

        response.data.map { ChatItem(it) }
    }

    suspend fun setManualMessageReplied(id: Int): Response<Unit> = withContext(Dispatchers.IO) {
        retryIO(2) {
            apiDevice.markManualMessageReplied(id)
        }
    }

    /**
     * A missing token is passed on as null and a missing user id as -1; both are set before
     * initialize so the socket starts with them.
     */
    fun updateSocketCustomer() {
        val token = secureRepository.token?.token
        val userId = customerRepository.userId ?: -1

        socketRepository.setSecret(token)
        socketRepository.setUserId(userId)
        socketRepository.initialize()
    }

    fun disconnectSocket() {
        socketRepository.disconnect()
    }

    fun addCustomerTag(tag: String) {
        customerRepository.chatScreen = tag
    }

    fun getCachedChats() = memoryRepository.agentList

    /**
     * Reads isLastChatBroadcast, the flag updateCustomerState writes.
     */
    fun isCustomerIdentified() = customerRepository.isLastChatBroadcast

    /**
     * Returns no fields when the options hold no form data and every field when there is no user
     * or no attribute map. Otherwise customData entries override attributes with the same key, and
     * only required fields whose value is missing or blank are kept, e.g. a required "email"
     * mapped to "" stays, while optional fields are always dropped.
     */
    fun getVisiblePreChatFields(): List<FormField> {
        val opts = getOptions().dorveNoFormSettings?.data ?: return emptyList()
        val customer = getCurrentUser() ?: return opts
        var attributes = customer.attributesMap ?: return opts

        attributes = attributes.plus(customer.customData ?: mapOf())

        return opts.filter { field ->
            val value = attributes[field.key]?.toString()
            (value.isNullOrBlank() && field.isRequired)
        }
    }

    /**
     * isAttachments is filled from isAutoStart in loadApplicationData and from the attachments
     * setting in applySettings.
     */
    fun isAutoStartEnabled(): Boolean = settingsRepository.isAttachments

    /**
     * The socket is stopped before the request, and the finally block clears local data even when
     * the request fails; that failure still propagates to the caller.
     */
    suspend fun logout(): Response<Unit> = withContext(Dispatchers.IO) {
        // Stop socket
        disconnectSocket()

        try {
            // Make a logout request
            retryIO(2) {
                apiDevice.logout()
            }
        } finally {
            // Clear client tokens
            domainRepository.domain?.let {
                secureRepository.clearTokens(it)

                customerRepository.resetSession()
            }

            memoryRepository.clear()

            Logger.log("logout", "data cleared")
        }
    }

    suspend fun loadApplicationData(): Unit = withContext(Dispatchers.IO) {
        // Throws instead of returning so callers see that saveInitData has not stored registration
        // data yet.
        val appId =
            secureRepository.registrationData?.appId ?: throw IOException("Application id not found")

        val response = retryIO {
            apiProduct.getApplication(appId)
        }

        // Agents are keyed by their id; if two share an id, the later one wins.
        val agents: Map<Int, ChatParticipant>? =
            response.getPersonalSettings()?.getAgents()?.values?.associate {
                it.getId() to ChatParticipant(it)
            }

        settingsRepository.isBranding = response.branding
        settingsRepository.isAttachments = response.isAutoStart
        settingsRepository.isChatRating = response.isRateChats

        memoryRepository.isLoaded = response.isChatScreen
        memoryRepository.isVisible = response.isJsonValidation
        // A missing value counts as true, which makes loadDepartments ask for online departments.
        setMemoryChatsFlag(response.isSoftV2 ?: true)

        setSyncEnabled(response.isOldCaps ?: true)

        // Agents are merged in only when the response carries them, so an absent list leaves the
        // cache as it was.
        if (agents != null) memoryRepository.putAgents(agents)

        settingsRepository.setAppAttributes(response.chatScreenWhat?.chatScreen)
        // An absent chat screen is stored as an empty string, not null.
        memoryRepository.chatScreen = response.chatScreenWhat?.chatScreen?.getJson() ?: ""
    }

    fun setMemoryChatsFlag(value: Boolean) {
        memoryRepository.isConnected = value
    }

    fun setSyncEnabled(value: Boolean) {
        memoryRepository.isSyncEnabled = value
    }

    /**
     * Reads isConnected, which setMemoryChatsFlag sets from the application's isSoftV2 value.
     */
    fun hasCachedDepartments(): Boolean = memoryRepository.isConnected

    suspend fun loadDepartments(): List<DepartmentRef> = withContext(Dispatchers.IO) {
        // Without registration data no request is made and an empty list is returned.
        val appId = secureRepository.registrationData?.appId ?: return@withContext listOf()

        val depList = retryIO {
            apiProduct.getDepartments(appId)
        }.data

        // Picks the online list when the flag is set and the available list otherwise.
        return@withContext (if (hasCachedDepartments()) depList.online else depList.available).map { DepartmentRef(it) }
    }

    /**
     * The default options are built on each call and never saved.
     */
    fun getOptions(): HCOptions =
        settingsRepository.options ?: HCOptions.createDefault()

    fun getCustomerToken() = customerRepository.chatScreen
    fun getCustomerId() = customerRepository.lastChatId
    fun getCustomer(): ChatParticipant? = customerRepository.user?.let { ChatParticipant(it) }
    fun getCurrentUser(): HCUser? = customerRepository.user
    fun getCachedSessionId(): String? = memoryRepository.chatScreen

    fun updateCustomerState(chatId: Int, isSessionIdentified: Boolean) {
        customerRepository.setLastChat(chatId)
        customerRepository.isLastChatBroadcast = isSessionIdentified
    }

    fun resetCustomerSession() = customerRepository.clearLastChat()

    fun isNotificationsEnabled(): Boolean = settingsRepository.isChatRating

    fun isMemoryReady(): Boolean = memoryRepository.isLoaded

    fun isNotifiable(): Boolean = settingsRepository.isBranding

    /**
     * isTyping holds the customer's blocked flag, written by setCustomerBlocked and updateUser.
     */
    fun isChatsOpen(): Boolean = memoryRepository.isTyping

    /**
     * Forwards to rateChat, so the rate is sent as the chat's rating.
     */
    suspend fun markChatRead(
        chatId: Int,
        rate: Int
    ) = rateChat(chatId, rate)

    /**
     * Does nothing, including leaving isTyping alone, when no user is stored; the user is written
     * back so the store keeps the change.
     */
    fun setCustomerBlocked(blocked: Boolean) {
        val user = customerRepository.user ?: return
        user.blocked = blocked
        customerRepository.user = user
        memoryRepository.isTyping = blocked
    }

    fun sendSocketEvent(event: String, chatId: Int) = socketRepository.onChatEvent(event, chatId)

    @Throws(URISyntaxException::class)
    fun connectSocket() {
        // A null domain is passed through as is, and a missing appId becomes -1.
        socketRepository.connect(
            domainRepository.domain,
            secureRepository.registrationData?.appId ?: -1
        )
    }

    suspend fun setManualMessageClicked(manualMessageId: Int): Response<Unit> = withContext(Dispatchers.IO) {
        retryIO(2) {
            apiDevice.markManualMessageClicked(manualMessageId)
        }
    }

    suspend fun setAutoMessageClicked(autoMessageId: Int): Response<Unit> = withContext(Dispatchers.IO) {
        retryIO(2) {
            apiDevice.markAutoMessageClicked(autoMessageId)
        }
    }

    suspend fun setAutoMessageReplied(autoMessageId: Int): Response<Unit> = withContext(Dispatchers.IO) {
        retryIO(2) {
            apiDevice.markAutoMessageReplied(autoMessageId)
        }
    }

    /**
     * The read flag chooses the endpoint in setChatReadState: true marks a normal chat read, false
     * a broadcast chat.
     */
    suspend fun updateChatFlags(
        chatId: Int,
        read: Boolean
    ) = setChatReadState(read, chatId)

    suspend fun getUnreadMessagesCount(): Int = withContext(Dispatchers.IO) {
        return@withContext retryIO {
            apiDevice.getUnreadChatsCount()
        }.data.total
    }

    /**
     * Reorders arguments for getMessagesPage: filter becomes before, chatsPer the limit, page the
     * offset index and onlyCustomer the normal selector.
     */
    suspend fun loadChatsByFilter(
        chatId: Int,
        page: Int,
        chatsPer: Int,
        filter: Long?,
        onlyCustomer: Boolean
    ): List<ChatMessage> = getMessagesPage(filter, chatsPer, page, onlyCustomer, chatId)

    suspend fun setManualMessageOpened(manualMessageId: Int): Response<Unit> =
        withContext(Dispatchers.IO) {
            retryIO(2) {
                apiDevice.markManualMessageOpened(manualMessageId)
            }
        }

    suspend fun startOnlinePing(): Unit = withContext(Dispatchers.IO) {
        val userId = customerRepository.deviceId

        // No ping is sent while the device id is negative.
        if (userId < 0) return@withContext

        // The ping has no retry and any exception is dropped, so a failed ping never reaches the
        // caller.
        try {
            apiDevice.ping()
        } catch (ignored: Exception) {
            // Ignored
        }
    }

    suspend fun endChat(chatId: Int): Response<Unit> = withContext(Dispatchers.IO) {
        retryIO {
            // Sends status 5 through updateChat, the same endpoint rateChat uses for the rating.
            apiDevice.updateChat(chatId, hashMapOf("status" to 5))
        }
    }

    /**
     * Swaps the parameters for the private-order overload; withAgent picks the normal chat
     * endpoint over the broadcast one.
     */
    suspend fun loadChat(chatId: Int, withAgent: Boolean): ChatSummary = loadChat(withAgent, chatId)

    /**
     * Needs both a known customer id and a device id other than -1, while hasCustomerId checks
     * only the former.
     */
    fun hasActiveChat(): Boolean =
        customerRepository.userId != null && customerRepository.deviceId != -1

    fun hasCustomerId(): Boolean =
        customerRepository.userId != null

    suspend fun saveInitData(model: InitModel): Unit = withContext(Dispatchers.IO) {
        with(secureRepository) {
            val oldModel = registrationData
            // Compared by equality, so an identical model only re-saves without clearing anything.
            val isNewInitModel = oldModel != model

            // If the previously saved model is not the new one
            if (isNewInitModel) {
                // Reset all the options data
                settingsRepository.clear()

                // Reset customer session data
                customerRepository.resetSession(true)

                // Clear the tokens of the previous domain
                clearTokens(oldModel?.domain)
            }

            saveRegistrationData(model)
            domainRepository.domain = model.domain
        }
    }

    suspend fun saveOptions(options: HCOptions): Unit = withContext(Dispatchers.IO) {
        settingsRepository.options = options
    }

    suspend fun registerCustomer(
        output: NDeviceOut,
        isNewCustomer: Boolean
    ): HCUser? = updateUser(output, isNewCustomer)

    suspend fun sendCustomerEvent(eventName: String, eventData: Map<String, Any?>?): String =
        withContext(Dispatchers.IO) {
            val deviceId = customerRepository.deviceId

            // The event is wrapped as data, then a one-element array, then attributes holding
            // name, created_at and data. The stored device id is used without a check, and
            // eventName is returned unchanged.
            val body = hashMapOf("name" to eventName, "created_at" to DateUtils.formatDate(DateUtils.currentDate()), "data" to eventData)

            retryIO(2) {
                apiDevice.sendDeviceEvents(deviceId, hashMapOf("data" to arrayOf(hashMapOf("attributes" to body))))
            }

            return@withContext eventName
        }

    fun isDepartmentsLoaded(): Boolean = memoryRepository.isInitialized

    fun isFirstLaunch(): Boolean = memoryRepository.isMuted

    fun isChatAvailable(): Boolean = memoryRepository.isVisible

    /**
     * Only settings that are present are applied. hideBranding and hidden are inverted, e.g.
     * hidden = true stores isVisible = false.
     */
    fun applySettings(settings: SApplicationSettings) {
        settings.chatScreen?.let {
            memoryRepository.chatScreen = it
        }

        settings.attachments?.let {
            settingsRepository.isAttachments = it
        }
        settings.loaded?.let { memoryRepository.isLoaded = it }
        settings.hideBranding?.let { settingsRepository.isBranding = !it }
        settings.hidden?.let { memoryRepository.isVisible = !it }
    }

    suspend fun getMessagesPage(before: Long?, limit: Int, offset: Int, normal: Boolean, chatId: Int): List<ChatMessage> = withContext(Dispatchers.IO) {
        val params = HashMap<String, Any>()
        // When before is given, limit and offset are not sent at all. Otherwise offset is a page
        // index multiplied by limit, e.g. offset 3 with limit 20 gives 60.
        if (before == null) {
            params["limit"] = limit
            params["offset"] = offset * limit
        } else {
            params["before"] = before
        }

        val response = retryIO {
            if (normal) {
                apiDevice.getChatMessages(chatId, params)
            } else {
                apiDevice.getBroadcastChatMessages(chatId, params)
            }
        }

        response.data.mapTo(ArrayList(), {
            ChatMessage(it)
        })
    }

    suspend fun loadChat(normal: Boolean, chatId: Int): ChatSummary = withContext(Dispatchers.IO) {
        val response = retryIO {
            if (normal) {
                apiDevice.getChat(chatId)
            } else {
                apiDevice.getBroadcastChat(chatId)
            }
        }
        ChatSummary(response.data)
    }

    suspend fun rateChat(chatId: Int, rating: Int) {
        withContext(Dispatchers.IO) {
            retryIO {
                apiDevice.updateChat(chatId, hashMapOf("rating" to rating))
            }
        }
    }

    suspend fun setChatReadState(normal: Boolean, chatId: Int) {
        withContext(Dispatchers.IO) {
            retryIO(2) {
                if (normal) {
                    apiDevice.markChatRead(chatId)
                } else {
                    apiDevice.markBroadcastChatRead(chatId)
                }
            }
        }
    }

    /**
     * Updates the current device when a customer id is known and force is false, and registers a
     * new device through apiProduct otherwise. The response then passes through toUser, which
     * takes the first included entry of type "customers", copies its id into the user's serverId
     * and stores the user (possibly null), its model id, the device id and the blocked flag. A
     * token is saved with Int.MAX_VALUE only when both the token and a domain exist, and userId is
     * set only if it was still null.
     */
    suspend fun updateUser(device: NDeviceOut, force: Boolean): HCUser? = withContext(Dispatchers.IO) {
        // Stores the customer found in the device response as the current user
        val toUser: (NDeviceResponse) -> HCUser? = { response ->
            val included = response.included.find { it.type == "customers" }
            val user = included?.user
            if (included != null && user != null) {
                user.serverId = included.id
            }

            // Set current user
            customerRepository.user = user
            customerRepository.userModelId = user?.userId
            customerRepository.deviceId = response.data.id
            response.data.token?.let { token -> domainRepository.domain?.let { secureRepository.saveToken(it, AuthToken(it, token, Int.MAX_VALUE)) } }

            memoryRepository.isTyping = user?.blocked ?: false

            if (customerRepository.userId == null) {
                customerRepository.userId = included?.id
            }
            user
        }

        // firstly let's try to update current user default device
        val response = retryIO {
            if (hasCustomerId() && !force) {
                apiDevice.updateDevice(customerRepository.deviceId, device)
            } else {
                apiProduct.registerDevice(device)
            }
        }
        toUser(response)
    }
}
