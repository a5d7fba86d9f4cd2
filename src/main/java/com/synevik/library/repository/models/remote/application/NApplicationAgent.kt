package com.synevik.library.repository.models.remote.application

/**
 * An agent of the application as the server sends it.
 */
class NApplicationAgent(
    var agentId: Int = 0,
    var name: String = "",
    var avatar: String? = null,
    var visible: Boolean = true,
    var trusted: Boolean = false,
    var online: Boolean = false
) {
    fun getId(): Int = agentId
}
