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
    /** What a message event carries: the message text. */
    val data: String?
        get() = text ?: body
}
