/*
 * Holds all chat state in plain fields and an ArrayMap, and nothing is persisted, so every value
 * starts at its default on a new instance.
 */
package app.repository.state

import androidx.collection.ArrayMap
import h.j.a.t.chat.ChatParticipant

class AgentStorePrefs : AgentStore {
    override var isInitialized: Boolean = true
    override var isConnected: Boolean = false
    override var isLoaded: Boolean = false
    override var isMuted: Boolean = false
    override var isTyping: Boolean = false
    override var isVisible: Boolean = false
    override var isSyncEnabled: Boolean = true

    override var chatScreen: String = ""

    private val agents = ArrayMap<Int, ChatParticipant>()

    /**
     * Resets only four flags; connection, visibility, sync, screen name and agents are kept.
     */
    override fun clear() {
        isMuted = false
        isTyping = false
        isLoaded = false
        isInitialized = true
    }

    override fun getAgent(id: Int): ChatParticipant? {
        return agents[id]
    }

    /**
     * Merges the new entries: an existing id is overwritten and other entries stay.
     */
    override fun putAgents(agents: Map<Int, ChatParticipant>) {
        this.agents.putAll(agents)
    }

    override val agentList: List<ChatParticipant>
        get() = agents.values.toList()
}
