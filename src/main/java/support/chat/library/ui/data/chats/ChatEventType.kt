package support.chat.library.ui.data.chats

/**
 * What the chat's toolbar is told: an agent came online or went away, or agents are typing.
 */
enum class ChatEventType { AGENT_ONLINE, AGENT_OFFLINE, TYPING }
