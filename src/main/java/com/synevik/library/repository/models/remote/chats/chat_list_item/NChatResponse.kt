package com.synevik.library.repository.models.remote.chats.chat_list_item

/**
 * Answer carrying one chat.
 */
class NChatResponse(
    var data: NChatData = NChatData()
) {
    val chat: NChatData
        get() = data
}
