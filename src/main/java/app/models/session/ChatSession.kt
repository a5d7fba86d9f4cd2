package app.models.session

import com.synevik.library.repository.models.remote.customer.NDeviceOut

/**
 * The customer's session as it is registered: the last chat they were in and this device.
 */
class ChatSession(val chatId: Int?, private val deviceOut: NDeviceOut) {
    fun toDeviceOut(): NDeviceOut = deviceOut
}
