/*
 * Contract for the user's ids, profile, last chat and screen; clearLastChat is a default method
 * that forwards null to setLastChat.
 */
package app.repository.user

import com.synevik.library.core.models.user.HCUser

interface UserStore {

    var userModelId: String?
    var userId: Int?
    var deviceId: Int
    var user: HCUser?
    val lastChatId: Int?
    var isLastChatBroadcast: Boolean
    var chatScreen: String?
    fun resetSession(isKillApp: Boolean = false)
    fun setLastChat(id: Int?)

    fun clearLastChat() = setLastChat(null)
}
