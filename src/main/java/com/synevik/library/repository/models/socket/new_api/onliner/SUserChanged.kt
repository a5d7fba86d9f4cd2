package com.synevik.library.repository.models.socket.new_api.onliner

/**
 * A customer or agent changed: whether they are blocked (and whether that changed), online.
 */
class SUserChanged(
    var id: Int = 0,
    var blocked: Boolean? = null,
    var online: Boolean? = null
) {
    fun isCustomerBlockedChanged(): Boolean = blocked != null

    fun isBlocked(): Boolean = blocked == true
}
