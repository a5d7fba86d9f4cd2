package com.synevik.library.repository.models.socket.new_api.application

/**
 * Changed settings of the application; only those present apply.
 */
class SApplicationSettings(
    var chatScreen: String? = null,
    var attachments: Boolean? = null,
    var loaded: Boolean? = null,
    var hideBranding: Boolean? = null,
    var hidden: Boolean? = null
)
