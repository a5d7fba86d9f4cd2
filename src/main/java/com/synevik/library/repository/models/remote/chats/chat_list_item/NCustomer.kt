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
    fun i(): Int = id
    fun j(): String? = name
    fun f(): String? = userId
    fun g(): String? = email
    fun e(): String? = phone
    fun d(): String? = company
    fun b(): String? = avatar
    fun c(): String? = color
    fun l(): Boolean = blocked
    fun a(): Boolean = online
    fun k(): Boolean? = bot
    /** The name shown when the customer has none. */
    fun h(): String = "Customer #$id"
}
