package com.synevik.library.repository.models.remote.customer

import com.synevik.library.core.models.user.HCUser

/**
 * The customer a device belongs to, as sent when registering the device.
 */
class NDeviceCustomer(
    var userId: String? = null,
    var name: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var customData: Map<String, Any?>? = null
) {
    constructor(user: HCUser) : this(user.userId, user.name, user.email, user.phone, user.attributesMap)
}
