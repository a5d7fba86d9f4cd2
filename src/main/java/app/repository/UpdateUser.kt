/*
 * Binds the stored user id before sending device data: a blank stored id takes the new one, a
 * different id throws, and the DeviceRequest result goes through UserMapper.
 */
package app.repository

import app.ui.extensions.retryIO
import com.synevik.library.repository.models.remote.customer.NDeviceOut

suspend fun Repository.updateUser(user: NDeviceOut, isFromApp: Boolean): Int? {
    val userId = user.userId
    val savedUserId = userStore.userModelId
    // A stored user id may only be replaced after logging out
    if (savedUserId.isNullOrBlank()) {
        localCache.clear()
        userStore.userModelId = userId
    } else if (savedUserId != userId) {
        throw RuntimeException("Forbidden to update the user_id field. Call logout first")
    }
    return UserMapper(this, user, isFromApp).invoke(
        retryIO(
            block = DeviceRequest(
                repository = this,
                param = user,
                isFromApp = isFromApp
            )
        )
    )
}
