package com.synevik.library.repository.models.local

/**
 * What the device tells the chat server about itself: app and OS versions, model, language,
 * network, free memory, push token.
 */
class Attributes(
    var pushEnabled: Boolean = false,
    var pushToken: String? = null,
    var appVersion: String? = null,
    var sdkVersion: String? = null,
    var manufacturer: String? = null,
    var launches: Int = 0,
    var timeZone: String? = null,
    var model: String? = null,
    var language: String? = null,
    var os: String? = null,
    var networkType: String? = null,
    var freeMemory: Long? = null
)
