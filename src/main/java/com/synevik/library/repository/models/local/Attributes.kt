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
) {
    fun r(): Int = launches
    fun c(value: Boolean) { pushEnabled = value }
    fun k(value: String?) { pushToken = value }
    fun e(value: String?) { appVersion = value }
    fun s(value: String?) { sdkVersion = value }
    fun g(value: String?) { manufacturer = value }
    fun b(value: Int) { launches = value }
    fun u(value: String?) { timeZone = value }
    fun i(value: String?) { model = value }
    fun m(value: String?) { language = value }
    fun q(value: String?) { os = value }
    fun o(value: String?) { networkType = value }
    fun d(value: Long?) { freeMemory = value }
}
