package messages.sender

/**
 * Body of a new chat: its first message.
 */
class CreateChatRequest(val message: SendMessageRequest)
