/*
 * Contract for chat state flags, a chat screen name and a set of agents that can be added in bulk
 * and looked up by integer id.
 */
package app.repository.state

import h.j.a.t.chat.ChatParticipant

interface AgentStore {
    val agentList: List<ChatParticipant>
    var isInitialized: Boolean
    var isConnected: Boolean
    var isLoaded: Boolean
    var isMuted: Boolean
    var isTyping: Boolean
    var isVisible: Boolean

    /** Whether the organization has the chat switched on. */
    var isSyncEnabled: Boolean
    fun clear()
    fun getAgent(id: Int): ChatParticipant?
    fun putAgents(agents: Map<Int, ChatParticipant>)
    var chatScreen: String
}
