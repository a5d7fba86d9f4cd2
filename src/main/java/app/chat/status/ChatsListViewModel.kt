/*
 * Loads the customer's chats from the repository in pages of PAGE_SIZE into one list: page 0
 * replaces the list and later pages are appended to it. Three flags coordinate paging. loading
 * blocks overlapping page requests, lastPage stops paging after a short page, and loaded lets
 * refresh requests through only after a success. Socket events don't touch the list; they go to a
 * separate change stream for the screen to apply. The model registers as a socket listener on
 * creation and unregisters in onCleared.
 */
package app.chat.status

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.loading.BaseViewModel
import app.repository.Repository
import app.socket.repository.SocketRepository
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.socket.new_api.SChatChanged
import h.j.a.t.chat.ChatItem
import h.j.a.t.chat.ChatParticipant
import kotlinx.coroutines.launch

/**
 * The customer's chats, page by page, kept up to date from the socket: a change is posted as
 * (0 added | 1 changed | 2 removed, chat).
 */
internal class ChatsListViewModel(context: Context, repository: Repository) :
    BaseViewModel(context, repository), SocketRepository.SocketListener {

    private val chatsData = MutableLiveData<List<ChatItem>>()
    private val chatChangeData = MutableLiveData<Pair<Int, ChatItem>>()
    private val chatsLoadingData = MutableLiveData<LoadingState>()
    /**
     * Page 0 reports on chatsLoadingData and later pages report here, so the screen can tell a
     * full reload from a next-page load.
     */
    private val messagesLoadingData = MutableLiveData<LoadingState>()
    private val refreshData = MutableLiveData<Boolean>()

    val chats: LiveData<List<ChatItem>> = chatsData
    val chatChangeLiveData: LiveData<Pair<Int, ChatItem>> = chatChangeData
    val chatsLoadingState: LiveData<LoadingState> = chatsLoadingData
    val messagesLoadingState: LiveData<LoadingState> = messagesLoadingData
    val refreshRequest: LiveData<Boolean> = refreshData

    /** The customer whose chats these are. */
    val chatSource: ChatParticipant?
        get() = repository.getCustomer()

    private var loading = false
    private var loaded = false
    /**
     * Set true when a page returns fewer than PAGE_SIZE chats: with 20 per page, 20 items leave it
     * false and 13 items set it true.
     */
    private var lastPage = false

    init {
        repository.socketRepository.addListener(this)
    }

    /** The support team's name for the title; null when the app has none. */
    fun getSearchQuery(): String? = repository.getCachedSessionId()?.takeIf { it.isNotBlank() && !it.startsWith("{") }

    fun getUnreadChatsCount(): Int = chatsData.value?.count { it.unreadCount > 0 } ?: 0

    fun getUserById(id: Int?): ChatParticipant? = id?.let { repository.getCachedChat(it) }

    fun isUserOnline(userId: Int): Boolean = repository.getCachedChat(userId)?.isOnline == true

    /**
     * Clears lastPage so paging can resume after the reload; unlike loadPage, it skips the loading
     * check.
     */
    fun reloadFirstPage() {
        lastPage = false
        load(0, LoadingState(LoadingState.Status.LOADING, TAG))
    }

    fun reloadIfIdle() {
        if (loaded && !loading) refreshData.value = true
    }

    fun loadPage(page: Int) {
        // Page 0 is refused so that only reloadFirstPage replaces the list.
        if (lastPage || loading || page == 0) return
        load(page, LoadingState(LoadingState.Status.LOADING, TAG))
    }

    private fun load(page: Int, state: LoadingState) {
        loading = true
        val target = if (page == 0) chatsLoadingData else messagesLoadingData
        target.value = state
        launch {
            try {
                val items = repository.getChatsPage(page, PAGE_SIZE)
                lastPage = items.size < PAGE_SIZE
                val all = if (page == 0) items else (chatsData.value ?: emptyList()) + items
                chatsData.value = all
                loaded = true
                target.value = LoadingState(LoadingState.Status.SUCCESS, TAG)
            } catch (e: Exception) {
                target.value = LoadingState(LoadingState.Status.ERROR, TAG)
            } finally {
                // Reset on success and failure alike; otherwise loadPage would refuse every later
                // page.
                loading = false
            }
        }
    }

    override fun onChatAdded(data: NChatData) {
        launch { chatChangeData.value = 0 to ChatItem(data) }
    }

    override fun onChatChanged(changed: SChatChanged) {
        launch { chatChangeData.value = 1 to ChatItem(changed) }
    }

    override fun onChatDeleted(deleted: NChatData) {
        launch { chatChangeData.value = 2 to ChatItem(deleted) }
    }

    override fun onCleared() {
        // Removed before clearing so the socket stops calling into this model.
        repository.socketRepository.removeListener(this)
        super.onCleared()
    }

    companion object {
        private const val TAG = "chats"
        private const val PAGE_SIZE = 20
    }
}
