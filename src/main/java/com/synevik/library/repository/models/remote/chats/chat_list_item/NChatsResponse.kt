package com.synevik.library.repository.models.remote.chats.chat_list_item

/**
 * A page of chats.
 */
class NChatsResponse(
    var data: List<NChatData> = emptyList()
)
