package com.synevik.library.repository.models.remote.messages

/**
 * A file sent in a message: where it is, its type, name, extension and size.
 */
class NMessageFile(
    var path: String? = null,
    var type: String? = null,
    var name: String? = null,
    var extension: String? = null,
    var size: Long? = null
)
