package com.synevik.library.repository.models.remote.messages

/**
 * A system message about the chat: who closed it, its rating, status and assignee.
 */
class NTechData(
    var agentName: String? = null,
    var assignee: Int? = null,
    var agentEmail: String? = null,
    var department: Int? = null,
    var event: String? = null,
    var rating: Int? = null,
    var status: Int? = null,
    var timeToClose: String? = null
)
