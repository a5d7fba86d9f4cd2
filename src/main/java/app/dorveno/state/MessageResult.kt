/*
 * Wraps a chat message with its delivery stage: sent, delivered or read.
 */
package app.dorveno.state

import app.chat.message.ChatMessage

sealed class MessageResult(val message: ChatMessage) {
    class MessageSent(message: ChatMessage) : MessageResult(message)
    class MessageDelivered(message: ChatMessage) : MessageResult(message)
    class MessageRead(message: ChatMessage) : MessageResult(message)
}
