/*
 * Names the presence a TypingState carries: online, offline, or one of two typing states.
 */
package h.j.a.t.chat

internal enum class PresenceState {
    ONLINE,
    OFFLINE,
    TYPING,
    SOMEONE_TYPING
}
