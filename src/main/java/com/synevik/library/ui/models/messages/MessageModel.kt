package com.synevik.library.ui.models.messages

/** A chat message as the chat's views show it. */
class MessageModel {
    /** Who wrote the message: the customer or the support side. */
    enum class From { CUSTOMER, AGENT }
}
