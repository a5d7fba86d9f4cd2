package com.synevik.library.repository.models.remote.messages

/**
 * An attachment of a message (an article or a link): id, title, url.
 */
class NMessageAttachment(
    var id: Int? = null,
    var title: String? = null,
    var url: String? = null
)
