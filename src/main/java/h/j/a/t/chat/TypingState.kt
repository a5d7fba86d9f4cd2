package h.j.a.t.chat

import com.synevik.library.repository.models.socket.TypingUser

/**
 * Each constructor sets presence and at most one of count or typingUser. The other stays 0 or
 * null.
 */
internal class TypingState {

    internal var presence = PresenceState.OFFLINE
    internal var count = 0
    internal var typingUser: TypingUser? = null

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
