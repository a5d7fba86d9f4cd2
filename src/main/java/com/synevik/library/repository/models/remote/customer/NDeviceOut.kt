package com.synevik.library.repository.models.remote.customer

/**
 * Body of the device registration and update requests.
 */
class NDeviceOut(
    var data: NDeviceData? = null
) {
    /** The app's own id of the customer, null for an anonymous one. */
    val userId: String?
        get() = data?.relationships?.customer?.userId
}
