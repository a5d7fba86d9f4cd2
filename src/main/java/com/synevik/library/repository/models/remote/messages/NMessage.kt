package com.synevik.library.repository.models.remote.messages

import com.synevik.library.repository.models.time.TimeData

/**
 * A message as the server sends it.
 */
class NMessage(
    var id: Int = 0,
    var chat: Int = 0,
    var key: String? = null,
    var from: String = "customer",
    var author: Int? = null,
    var text: String? = null,
    var body: String? = null,
    var html: String? = null,
    var markdown: String? = null,
    var preview: String? = null,
    var createdAt: TimeData = TimeData(),
    var isPublic: Boolean = true,
    var delivered: Boolean = true,
    var pinned: Boolean = false,
    var emailReply: Boolean = false,
    var attachmentsCount: Int? = null,
    var unseenResent: Boolean = false,
    var targeted: Boolean = false,
    var tech: Boolean = false,
    var proactive: Boolean = false,
    var broadcastMessage: Boolean = false,
    var manualChat: Boolean = false,
    var manualEmail: Boolean = false,
    var unreadCount: Int = 0,
    var chatUnreadCount: Int = 0,
    var file: NMessageFile? = null,
    var attachment: NMessageAttachment? = null,
    var broadcast: NBroadcast? = null,
    var techData: NTechData? = null
) {
    fun z(): Int = id
    fun C(): String? = key
    fun x(): String = from
    fun n(): Int? = author
    fun s(): String? = text
    fun E(): String? = body
    fun A(): String? = html
    fun y(): String? = markdown
    fun v(): String? = preview
    fun t(): TimeData = createdAt
    fun m(): Boolean = isPublic
    fun B(): Boolean = delivered
    fun u(): Boolean = pinned
    fun a(): Boolean = emailReply
    fun b(): Int? = attachmentsCount
    fun d(): Boolean = unseenResent
    fun f(): Boolean = targeted
    fun g(): Boolean = tech
    fun h(): Boolean = proactive
    fun J(): Boolean = broadcastMessage
    fun K(): Boolean = manualChat
    fun L(): Boolean = manualEmail
    fun q(): Int = unreadCount
    fun r(): Int = chatUnreadCount
    fun w(): NMessageFile? = file
    fun o(): NMessageAttachment? = attachment
    fun p(): NBroadcast? = broadcast
    fun D(): NTechData? = techData
    /** What a message event carries: the message text. */
    val data: String?
        get() = text ?: body
}
