package com.synevik.library.repository.models.remote.chats.chat_list_item

/**
 * The customer of a chat as the server sends it.
 */
class NCustomer(
    var id: Int = -1,
    var name: String? = null,
    var userId: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var company: String? = null,
    var avatar: String? = null,
    var color: String? = null,
    var blocked: Boolean = false,
    var online: Boolean = false,
    var bot: Boolean? = null
) {
    /** The name shown when the customer has none. */
    fun placeholderName(): String = "Customer #$id"
}
