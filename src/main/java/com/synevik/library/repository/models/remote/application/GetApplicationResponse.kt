/*
 * Holds the application settings that one answer carries. Agents sit in a map keyed by string
 * under settings, and the chat screen settings sit under chatScreenWhat. The getters return the
 * stored values unchanged, null included.
 */
package com.synevik.library.repository.models.remote.application

/**
 * The application's settings: agents, branding, attachments, rating, chat screen.
 */
class GetApplicationResponse(
    var settings: PersonalSettings? = null,
    var branding: Boolean = true,
    var isAutoStart: Boolean = true,
    var isRateChats: Boolean = false,
    var isChatScreen: Boolean = true,
    var isJsonValidation: Boolean = true,
    var isSoftV2: Boolean? = null,
    var isOldCaps: Boolean? = null,
    var chatScreenWhat: ChatScreenSettings? = null
) {
    fun getPersonalSettings(): PersonalSettings? = settings

    class PersonalSettings(var agentsById: Map<String, NApplicationAgent>? = null) {
        fun getAgents(): Map<String, NApplicationAgent>? = agentsById
    }

    class ChatScreenSettings(var chatScreen: AppAttributes? = null)
}
