package com.synevik.library.core.models.user

/**
 * The customer who talks to support. userId is the app's own id for them (blank for a new,
 * anonymous customer); serverId is the id the chat server gave them.
 */
class HCUser(
    var userId: String? = null,
    var name: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var attributesMap: Map<String, Any?>? = null,
    var customData: Map<String, Any?>? = null
) {
    var serverId: Int = -1
    var blocked: Boolean = false
}
