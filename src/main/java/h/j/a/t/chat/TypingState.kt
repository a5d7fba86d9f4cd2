/*
 * Carries a presence value plus optional typing details. Each constructor sets the presence and at
 * most one of a count or a single typing user. The toolbar fields start null or empty and are set
 * only by assignment after construction.
 */
package h.j.a.t.chat

import com.synevik.library.repository.models.socket.TypingUser
import support.chat.library.ui.data.chats.ChatEventType

internal class TypingState {

    /**
     * OFFLINE is the starting presence when no state is passed.
     */
    internal var presence = PresenceState.OFFLINE
    internal var count = 0
    internal var typingUser: TypingUser? = null

    /** What the toolbar is told, the agent it is about, and who is typing. */
    internal var type: ChatEventType? = null
    internal var agent: ChatParticipant? = null
    internal var typingAgents: List<TypingUser> = emptyList()

    internal constructor() {}

    internal constructor(state: PresenceState) : this() {
        presence = state
    }

    internal constructor(state: PresenceState, count: Int) : this() {
        presence = state
        this.count = count
    }

    internal constructor(state: PresenceState, typingData: TypingUser) : this() {
        presence = state
        typingUser = typingData
    }
}
