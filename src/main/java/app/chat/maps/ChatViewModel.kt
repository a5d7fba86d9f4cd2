/*
 * Holds the state of one chat screen as LiveData and feeds it from three sources: repository calls
 * run as coroutines, socket callbacks and the message sender's callbacks. setChat must run before
 * loadChatInfo, because chatId decides what is fetched; while it is negative nothing loads, and
 * the first sent message or chat update supplies the real id and subscribes to typing events.
 * loadedPages and lastPageReached keep scrolling from requesting a page twice. Both listeners are
 * registered in init and removed in onCleared.
 */
package app.chat.maps

import android.content.Context
import android.net.Uri
import android.telephony.PhoneNumberUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.message.ChatMessage
import app.dorveno.state.MessageResult
import app.dorveno.state.UiState
import app.loading.BaseViewModel
import app.repository.Repository
import app.socket.repository.SocketRepository
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.TypingUser
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import h.j.a.t.chat.ChatParticipant
import h.j.a.t.chat.ChatSummary
import h.j.a.t.chat.PresenceState
import h.j.a.t.chat.TypingState
import kotlinx.coroutines.launch
import messages.sender.Message
import messages.sender.MessagesSender
import support.chat.library.ui.data.chats.ChatEventType
import support.forms.library.input.phone.models.PhoneValidationResult
import java.util.Locale

/**
 * One chat of the customer: its messages page by page (newest first), sending text and files,
 * and what the socket tells about it (new and changed messages, read marks, typing agents, the
 * team going on- or offline). A chat id below 0 is a chat not created yet: the first message
 * creates it.
 */
internal class ChatViewModel(
    context: Context,
    repository: Repository,
    private val sender: MessagesSender
) : BaseViewModel(context, repository), SocketRepository.SocketListener, MessagesSender.MessagesListener {

    /**
     * messages carries one loaded page at a time, while messageUpdates carries single sent,
     * delivered or edited messages.
     */
    private val chat = MutableLiveData<ChatSummary?>()
    private val messages = MutableLiveData<List<ChatMessage>>()
    private val messageUpdates = MutableLiveData<MessageResult>()
    private val readMessages = MutableLiveData<List<Int>>()
    private val loadingState = MutableLiveData<LoadingState>()
    private val paginationState = MutableLiveData<LoadingState>()
    private val toolbarEvents = MutableLiveData<TypingState>()
    private val typingState = MutableLiveData<Boolean>()
    private val agents = MutableLiveData<List<ChatParticipant>>()
    private val unreadCount = MutableLiveData<Int>()
    private val uiState = MutableLiveData<UiState>()

    /**
     * -1 means no chat exists yet; setChat, onMessageSent or onChatUpdated replace it.
     */
    private var chatId = -1
    private var isBroadcast = false
    private var agentIds: Set<Int> = emptySet()
    /**
     * Set from the newest message's position on page 0 and from each socket message of this chat;
     * updateLastMessageId takes only positive ids.
     */
    private var lastMessageId: Int? = null
    /**
     * Pages fetched since the last page-0 load; page 0 clears it, so a reload starts paging over.
     */
    private var loadedPages = mutableSetOf<Int>()
    /**
     * Set when a page returns fewer than PAGE_SIZE messages, for example 13 of 20, which stops
     * further page requests.
     */
    private var lastPageReached = false
    private var viewReady = false
    /**
     * True when the loaded chat's status equals CLOSED; it drives the rating prompt and
     * isEndChatAllowed.
     */
    private var closed = false

    /**
     * Both sources report events of any chat, so the message, edit and read handlers below compare
     * the chat id themselves.
     */
    init {
        repository.socketRepository.addListener(this)
        sender.addListener(this)
    }

    fun getChat(): LiveData<ChatSummary?> = chat
    fun getMessages(): LiveData<List<ChatMessage>> = messages
    fun getMessageUpdates(): LiveData<MessageResult> = messageUpdates
    fun getReadMessages(): LiveData<List<Int>> = readMessages
    fun getLoadingState(): LiveData<LoadingState> = loadingState
    fun getPaginationState(): LiveData<LoadingState> = paginationState
    fun getToolbarEvents(): LiveData<TypingState> = toolbarEvents
    fun getTypingState(): LiveData<Boolean> = typingState
    fun getAgents(): LiveData<List<ChatParticipant>> = agents
    fun getUnreadCount(): LiveData<Int> = unreadCount
    fun getUiState(): LiveData<UiState> = uiState

    /** The chat screen reads the options through this call; the JVM name keeps it apart from [options]. */
    @JvmName("currentOptions")
    fun getOptions(): HCOptions = repository.getOptions()

    fun getCurrentChatIdValue(): Int = chatId

    /**
     * Ids missing from the repository cache are dropped, so the list can be shorter than the ids;
     * null empties it.
     */
    fun setAgents(ids: Set<Int>?) {
        agentIds = ids ?: emptySet()
        agents.value = agentIds.mapNotNull { repository.getCachedChat(it) }
    }

    /**
     * Only a positive id subscribes to typing events; a new chat subscribes once its id arrives.
     */
    fun setChat(id: Int, broadcast: Boolean) {
        chatId = id
        isBroadcast = broadcast
        if (id > 0) repository.socketRepository.subscribeTypingInsight(id)
    }

    fun setUnreadChatsCount(count: Int?) {
        unreadCount.value = count ?: 0
    }

    /** Page 0 reloads the chat and its newest messages; later pages load older messages. */
    fun loadChatInfo(page: Int) {
        // A chat not created yet has nothing to fetch: loading ends as success, and the pre-chat
        // form is requested when it has visible fields.
        if (chatId < 0) {
            loadingState.value = LoadingState(LoadingState.Status.SUCCESS, TAG)
            if (repository.getVisiblePreChatFields().isNotEmpty()) uiState.value = UiState.ShowPreChat
            return
        }
        // Later pages are skipped once the end is reached or when already loaded; page 0 always
        // reloads.
        if (page > 0 && (lastPageReached || page in loadedPages)) return
        // Page 0 reports on loadingState and later pages on paginationState.
        val state = if (page == 0) loadingState else paginationState
        state.value = LoadingState(LoadingState.Status.LOADING, TAG)
        launch {
            try {
                // Page 0 resets paging and refreshes the chat summary before its messages are
                // fetched.
                if (page == 0) {
                    loadedPages.clear()
                    lastPageReached = false
                    val summary = repository.loadChat(chatId, !isBroadcast)
                    closed = summary.status == CLOSED
                    // An empty member list keeps the current agents instead of clearing them.
                    if (summary.memberIds.isNotEmpty()) setAgents(summary.memberIds)
                    chat.value = summary
                }
                val page0 = repository.loadChatsByFilter(chatId, page, PAGE_SIZE, null, !isBroadcast)
                loadedPages.add(page)
                // With PAGE_SIZE 20, a full page of exactly 20 still counts as not last, so one
                // more request, possibly empty, can follow.
                lastPageReached = page0.size < PAGE_SIZE
                if (page == 0) lastMessageId = page0.firstOrNull()?.position
                messages.value = page0
                state.value = LoadingState(LoadingState.Status.SUCCESS, TAG)
                // The rating prompt shows only for a closed chat with notifications enabled; every
                // other page-0 load hides it.
                if (page == 0) {
                    uiState.value = if (closed && repository.isNotificationsEnabled()) UiState.ShowRating else UiState.HideRating
                }
            } catch (e: Exception) {
                // loadedPages is updated only after a successful fetch, so a failed page can be
                // requested again.
                state.value = LoadingState(LoadingState.Status.ERROR, TAG)
            }
        }
    }

    /**
     * Setting viewReady makes socket messages of this chat mark it read.
     */
    fun onViewReady() {
        viewReady = true
        // The pre-chat form, once asked for, stays the screen's state until it is sent.
        if (uiState.value is UiState.ShowPreChat) return
        uiState.value = if (isTeamOnline()) UiState.TeamOnline else UiState.TeamOffline
    }

    /**
     * Typing events are unsubscribed for a real chat until resume subscribes again.
     */
    fun onViewDestroyed() {
        viewReady = false
        if (chatId > 0) repository.socketRepository.removeTypingInsightListeners(chatId)
    }

    fun resume() {
        if (chatId > 0) repository.socketRepository.subscribeTypingInsight(chatId)
    }

    /**
     * Null, zero and negative ids leave the stored id unchanged.
     */
    fun updateLastMessageId(id: Int?) {
        if (id != null && id > 0) lastMessageId = id
    }

    /**
     * Failures are ignored; nothing here retries them.
     */
    fun markChatRead() {
        if (chatId < 0) return
        launch {
            try {
                repository.updateChatFlags(chatId, !isBroadcast)
            } catch (e: Exception) {
                // read marks are sent again on the next open
            }
        }
    }

    /**
     * Ending is offered only for an existing chat that is neither a broadcast nor closed.
     */
    fun isEndChatAllowed(): Boolean = chatId > 0 && !isBroadcast && !closed

    fun isAttachmentsEnabled(): Boolean = repository.isAutoStartEnabled()

    /** A broadcast chat only shows what was sent. */
    fun isReadOnly(): Boolean = isBroadcast

    /** The branding shows on the chat unless the application hides it. */
    fun isOfflineMode(): Boolean = repository.isNotifiable()

    fun isTeamOnline(): Boolean = repository.isChatAvailable()

    fun isChatsListAvailable(): Boolean = repository.hasActiveChat()

    fun shouldTrackLinks(): Boolean = isBroadcast

    /**
     * Tries the first member of the loaded chat, then the first agent from setAgents; null when
     * neither is found.
     */
    fun getAssignedAgent(): ChatParticipant? = chat.value?.memberIds?.firstOrNull()?.let { repository.getCachedChat(it) }
        ?: agents.value?.firstOrNull()

    fun getDefaultAgent(): ChatParticipant? = getChatConfig(null)

    fun getAgent(id: Int): ChatParticipant? = repository.getCachedChat(id)

    /**
     * Success makes the chat available; failure posts the error text, or a fallback code when the
     * exception has no message.
     */
    fun setUser(user: HCUser) {
        launch {
            try {
                val session = createChatSession(user)
                repository.registerCustomer(session.toDeviceOut(), false)
                uiState.value = UiState.AvailableChat
            } catch (e: Exception) {
                uiState.value = UiState.Error(e.localizedMessage ?: "error_user_update")
            }
        }
    }

    fun sendTypingStatus(text: String?) {
        if (chatId < 0) return
        val customer = repository.getCustomer()
        // Without a stored customer, the name and url go out as null and the id as -1.
        repository.socketRepository.notifyTyping(chatId, customer?.name, customer?.id ?: -1, customer?.url, text)
    }

    /** Sends a text, or the file behind a uri, to this chat (a new chat when there is none yet). */
    fun createMessage(text: String? = null, uri: Uri? = null) {
        // Non-positive ids become null, so the sender gets no chat id for a chat not created yet.
        val target = chatId.takeIf { it > 0 }
        when {
            // Text wins when both are given; blank text without a uri sends nothing.
            !text.isNullOrBlank() -> sender.sendText(target, text)
            uri != null -> sender.sendUri(target, uri)
        }
    }

    /**
     * Sending into a closed chat reopens it locally and hides the rating prompt.
     */
    fun onMessageSent() {
        if (closed) {
            closed = false
            uiState.value = UiState.HideRating
        }
    }

    /**
     * Ignored for a chat not created yet; a successful rating hides the prompt.
     */
    fun rateChat(rating: Int) {
        if (chatId < 0) return
        launch {
            try {
                repository.markChatRead(chatId, rating)
                uiState.value = UiState.HideRating
            } catch (e: Exception) {
                uiState.value = UiState.Error(e.localizedMessage ?: "error_rating")
            }
        }
    }

    fun endChat() {
        if (chatId < 0) return
        launch {
            try {
                repository.endChat(chatId)
                // closed is set before the reload, although the reload sets it again from the
                // server's status.
                closed = true
                loadChatInfo(0)
            } catch (e: Exception) {
                uiState.value = UiState.Error(e.localizedMessage ?: "error_end_chat")
            }
        }
    }

    /** Tells the server that a link, e-mail or video of a broadcast message was opened. */
    fun forwardMessageAction(type: ChatMessage.Broadcast.BroadcastType?, id: Int?) {
        id ?: return
        launch {
            try {
                // Proactive and targeted broadcasts report automatic clicks, manual chat and
                // e-mail report manual ones, and other or null types report nothing.
                when (type) {
                    ChatMessage.Broadcast.BroadcastType.PROACTIVE,
                    ChatMessage.Broadcast.BroadcastType.TARGETED -> repository.setAutoMessageClicked(id)
                    ChatMessage.Broadcast.BroadcastType.MANUAL_CHAT,
                    ChatMessage.Broadcast.BroadcastType.MANUAL_EMAIL -> repository.setManualMessageClicked(id)
                    else -> Unit
                }
            } catch (e: Exception) {
                // tracking is best effort
            }
        }
    }

    fun validatePhone(phone: String?, callback: (PhoneValidationResult) -> Unit) {
        // Keeps digits and plus signs only, so "(555) 123-4567" becomes "5551234567", whose 10
        // digits fall inside 7..15.
        val digits = phone?.filter { it.isDigit() || it == '+' }.orEmpty()
        val valid = digits.count { it.isDigit() } in 7..15 && PhoneNumberUtils.isGlobalPhoneNumber(digits)
        // A valid number is formatted for the device's country, falling back to the filtered
        // digits when formatting returns null; an invalid one gets no formatted text.
        callback(PhoneValidationResult(valid, if (valid) PhoneNumberUtils.formatNumber(digits, Locale.getDefault().country) ?: digits else null))
    }

    // MessagesSender

    override fun onMessageAdded(data: Message) {
        // The locally added message is posted as sent before the server confirms it.
        launch { messageUpdates.value = MessageResult.MessageSent(ChatMessage(data)) }
    }

    override fun onMessageSent(message: NMessage?) {
        message ?: return
        launch {
            // The first server reply for a new chat supplies its id and starts typing events.
            if (chatId < 0) {
                chatId = message.chat
                repository.socketRepository.subscribeTypingInsight(chatId)
            }
            messageUpdates.value = MessageResult.MessageDelivered(ChatMessage(message))
        }
    }

    override fun onChatUpdated(chat: NChatData) {
        launch {
            // The chat is adopted only when none is set and the new id is positive; its last
            // message is posted in either case.
            if (chatId < 0 && chat.id > 0) {
                chatId = chat.id
                repository.socketRepository.subscribeTypingInsight(chatId)
                this@ChatViewModel.chat.value = ChatSummary(chat)
            }
            chat.lastMessage?.let { messageUpdates.value = MessageResult.MessageDelivered(ChatMessage(it)) }
        }
    }

    override fun onError(messageCode: String) {
        launch { uiState.value = UiState.Error(messageCode) }
    }

    // SocketRepository

    override fun onMessageAdded(message: NMessage) {
        // Messages of other chats are ignored, before any coroutine starts.
        if (message.chat != chatId) return
        launch {
            lastMessageId = message.id
            messageUpdates.value = MessageResult.MessageDelivered(ChatMessage(message))
            // Read marks are sent only while the view is ready.
            if (viewReady) markChatRead()
        }
    }

    override fun onMessageEdited(changed: MessageSocketEdit) {
        if (changed.chatId != chatId) return
        launch { messageUpdates.value = MessageResult.MessageDelivered(ChatMessage(changed)) }
    }

    override fun onMessagesRead(chatId: Int, messagesIds: List<Int>) {
        if (chatId != this.chatId) return
        launch { readMessages.value = messagesIds }
    }

    /**
     * Typing is not filtered by chat id, so every typing event the socket reports reaches the
     * toolbar.
     */
    override fun onTyping(typingItem: TypingUser) {
        launch {
            typingState.value = true
            toolbarEvents.value = TypingState(PresenceState.TYPING, typingItem).apply {
                type = ChatEventType.TYPING
                typingAgents = listOf(typingItem)
            }
        }
    }

    /**
     * Agents missing from the cache and events without an online flag are ignored.
     */
    override fun onAgentChanged(userChangedData: SUserChanged) {
        val agent = repository.getCachedChat(userChangedData.id) ?: return
        val online = userChangedData.online ?: return
        launch {
            toolbarEvents.value = TypingState(if (online) PresenceState.ONLINE else PresenceState.OFFLINE).apply {
                type = if (online) ChatEventType.AGENT_ONLINE else ChatEventType.AGENT_OFFLINE
                this.agent = agent
            }
        }
    }

    override fun onTeamOnlineChanged(settings: SSettings) {
        launch { uiState.value = if (settings.isEnabled) UiState.TeamOnline else UiState.TeamOffline }
    }

    /**
     * Both listeners are removed so callbacks stop reaching this cleared model.
     */
    override fun onCleared() {
        repository.socketRepository.removeListener(this)
        sender.removeListener(this)
        super.onCleared()
    }

    /**
     * TAG labels every LoadingState posted here; CLOSED is compared against the chat summary's
     * status.
     */
    private companion object {
        const val TAG = "messages"
        const val PAGE_SIZE = 20
        const val CLOSED = 5
    }
}
