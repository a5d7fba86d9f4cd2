package com.synevik.library.repository.models.upload

/**
 * Answer of a file upload: the stored file's name on the CDN.
 */
class NResponseUpload(
    var cdnName: String? = null,
    var originalFilename: String? = null,
    var format: String? = null,
    var bytes: Long = 0L,
    var mimeType: String? = null
)
