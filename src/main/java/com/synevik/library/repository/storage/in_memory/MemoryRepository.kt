/*
 * Holds SDK, chat and agent state in memory. Three MutableStateFlows are exposed read-only through
 * asStateFlow, while flags and two item lists are kept in plain fields. Chat setters replace the
 * flow value with a copy of the current model, so collectors see each change as a new value. Which
 * list visibleItems returns depends on remoteDataEnabled and, in local mode, on the flag set
 * through setAgentsLoaded.
 */
package com.synevik.library.repository.storage.in_memory

import com.synevik.library.repository.models.remote.application.dorveno.GdprModel
import com.synevik.library.repository.models.state.ChatsStateModel
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.ui.models.chat.ChatViewType
import com.synevik.library.ui.models.chat.HcUserModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * [visibleItems] returns [primaryItems] while [remoteDataEnabled] is true and [secondaryItems] otherwise.
 */
internal class MemoryRepository : InMemoryRepository {
    override var isSynced: Boolean = false
    override var isRefreshing: Boolean = false
    override var isConnected: Boolean = false

    private var morePages: Boolean = false
    private var agentsLoaded: Boolean = false

    /**
     * Writers assign to these flows, and readers get the asStateFlow views below, which always
     * show the same current value.
     */
    val mutableSdkState = MutableStateFlow(SdkStateHandlerModel())
    val mutableChatsState = MutableStateFlow(ChatsStateModel())
    val mutableAgents = MutableStateFlow<Map<Int, HcUserModel>>(emptyMap())

    override val sdkState = mutableSdkState.asStateFlow()
    override val chatsState = mutableChatsState.asStateFlow()
    override val agents = mutableAgents.asStateFlow()

    override var remoteDataEnabled: Boolean = true
    override var localDataEnabled: Boolean = true

    override var chatViewType: ChatViewType = ChatViewType.CHAT_ONLY

    override var gdprModel: GdprModel? = null
    override var searchText: String = ""

    /**
     * visibleItems hands out this list object itself, not a copy, so later set or clear calls
     * change what earlier callers hold.
     */
    var primaryItems = mutableListOf<Any>()
    var secondaryItems = mutableListOf<Any>()

    /**
     * Clears and refills in place, so the list keeps its identity while its contents are replaced.
     */
    override fun setPrimaryItems(data: List<Any>) {
        primaryItems.clear()
        primaryItems.addAll(data)
    }

    override fun setSecondaryItems(data: List<Any>) {
        secondaryItems.clear()
        secondaryItems.addAll(data)
    }

    /**
     * Resets only the chats error flag and isRefreshing. Sync, connection, item lists and agents
     * are left as they are.
     */
    override fun reset() {
        setChatsFlag(false)
        isRefreshing = false
    }

    override fun clearPrimaryItems() = primaryItems.clear()
    override fun clearSecondaryItems() = secondaryItems.clear()
    /**
     * Remote mode shows primaryItems, and local mode shows secondaryItems only after
     * setAgentsLoaded(true). Otherwise the list is empty.
     */
    override fun visibleItems(): List<Any> = if (remoteDataEnabled) {
        primaryItems
    } else {
        if (isAgentsLoaded()) secondaryItems else emptyList()
    }

    override fun updateSdkState(state: SdkStateHandlerModel) {
        mutableSdkState.value = state
    }

    override fun updateAgents(agents: Map<Int, HcUserModel>) {
        // Merges into the current map, and on a duplicate key the new model wins. For example,
        // {1:a} + {1:b, 2:c} gives {1:b, 2:c}.
        mutableAgents.value = mutableAgents.value + agents
    }

    override fun setChatsFlag(value: Boolean) {
        // copy keeps totalCount and every other field. StateFlow emits only if the new model
        // differs from the old one.
        mutableChatsState.value = mutableChatsState.value.copy(
            isError = value,
        )
    }

    override fun setChatsCount(count: Int) {
        mutableChatsState.value = mutableChatsState.value.copy(
            totalCount = count,
        )
    }

    override fun chatsFlag(): Boolean = mutableChatsState.value.isError

    fun isAgentsLoaded(): Boolean = agentsLoaded

    fun hasMorePages(): Boolean = morePages

    override fun setMorePages(value: Boolean) {
        morePages = value
    }

    override fun setAgentsLoaded(value: Boolean) {
        agentsLoaded = value
    }

    override fun setUserOnline(id: Int, online: Boolean?) {
        // Mutates the stored model in place without assigning a new map, so the agents flow emits
        // nothing. An unknown id is ignored, and a null online is stored as false.
        mutableAgents.value[id]?.let {
            it.isOnline = online ?: false
        }
    }

    override fun getUser(id: Int?): HcUserModel? {
        // A null or unknown id returns null.
        return mutableAgents.value[id]
    }
}
